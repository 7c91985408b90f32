/*
 * Helpers for the stats SDK: process and package lookups, checks on custom event names and
 * currencies, event builders, debug file logging, and counters and retention days kept in
 * AppvestorPrefs. Each helper that needs stored values opens a new AppvestorPrefs over the same
 * preferences file. getClientIdOrDefault emits the stored client id or, when none is stored, a
 * random UUID that it does not save.
 */
package com.pelririx.android.stats

import android.app.Application
import android.content.Context
import android.os.Build
import com.pelririx.android.stats.events.InternalEventKey
import com.pelririx.android.stats.events.StatsEvent
import com.pelririx.android.stats.firebase.FirebaseKey
import com.pelririx.android.stats.logging.StatsLogger
import com.pelririx.android.stats.logging.logd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import statsimpl.InitRequestsLog
import storage.AppvestorPrefs
import java.io.File
import java.util.Currency
import java.util.UUID
import java.util.concurrent.TimeUnit

object StatsUtils {
    /**
     * Whole-string match: "AD_VIEWED" passes, "ad_viewed" fails.
     */
    private val nameForm = Regex("[A-Z0-9_]+")
    private val threeLetters = Regex("[A-Za-z]{3}")

    /** Retention events by the day after the first start on which they fire. */
    private val retentionDays = mapOf(
        1L to FirebaseKey.RetentionDay1,
        3L to FirebaseKey.RetentionDay3,
        7L to FirebaseKey.RetentionDay7
    )

    /**
     * Before API 28 the name is read from /proc/self/cmdline, whose content ends in NUL bytes that
     * are trimmed.
     */
    fun getProcessName(): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else File("/proc/self/cmdline").readText().trimEnd('\u0000')

    fun getApplicationId(context: Context): String = context.packageName

    /**
     * The class is looked up without being initialised; its presence alone decides the result.
     */
    fun isCdoPresent(context: Context): Boolean = try {
        Class.forName("com.calldorado.Calldorado", false, context.classLoader)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    fun prefs(context: Context) = AppvestorPrefs(context)

    /** The start-up request to the backend: records the first start and sends the ids. */
    fun initRequests(context: Context) {
        val prefs = prefs(context)
        // Called first so the first start time is stored on the first init request.
        prefs.firstStartTime()
        logd(message = InitRequestsLog(prefs.clientId, prefs.acId, prefs.apId))
    }

    fun makeEvent(eventName: InternalEventKey, params: Map<String, Any?>?) =
        StatsEvent(eventName.name, params.orEmpty())

    fun makeCustomRevenueEvent(eventName: String) = StatsEvent(eventName)

    fun makeCustomRevenueEvent(eventName: String, value: Double, currency: String) =
        StatsEvent(eventName, mapOf("value" to value, "currency" to currency))

    fun enableFileWriting(context: Context, enabled: Boolean) {
        // null turns file writing off, since StatsLogger.write only appends while a file is set.
        StatsLogger.file = if (enabled) File(context.filesDir, "pelririx_stats.log") else null
    }

    /** The retention events whose day is today, counted from the first start. */
    fun getRelevantRetentionEvents(context: Context): List<FirebaseKey> {
        val start = prefs(context).firstStartTime()
        // Whole days since the first start, rounded down: 36 hours gives day 1 and RetentionDay1,
        // while 60 hours gives day 2, which has no entry, so the list is empty.
        val day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start)
        return listOfNotNull(retentionDays[day])
    }

    fun isValidForm(eventName: String) = nameForm.matches(eventName)

    fun isWithin255CharLength(eventName: String) = eventName.length <= 255

    fun isThreeLetters(currency: String) = threeLetters.matches(currency)

    /**
     * Currency.getInstance throws IllegalArgumentException for codes it doesn't know; "usd" passes
     * after uppercasing.
     */
    fun isValidCurrency(currency: String) = try {
        Currency.getInstance(currency.uppercase())
        true
    } catch (e: IllegalArgumentException) {
        false
    }

    /**
     * Each counter call returns the new count, for example 5 after the fifth custom revenue event.
     */
    fun onCustomRevenueOccurred(context: Context) = prefs(context).increment("custom_revenue_count")

    fun onAdViewed(context: Context) = prefs(context).increment("ad_viewed_count")

    fun onAdClicked(context: Context) = prefs(context).increment("ad_clicked_count")
}

/**
 * The client id: the stored one, else a new id that stands for it.
 */
fun getClientIdOrDefault(context: Context): Flow<String> = flow {
    emit(AppvestorPrefs(context).clientId ?: UUID.randomUUID().toString())
}
