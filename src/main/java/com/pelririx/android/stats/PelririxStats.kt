/*
 * Serves as the SDK's single entry point: initialise moves sdkState out of NOT_INITIALISED, and
 * the dispatch methods validate their arguments on the caller's thread, throw on bad input, then
 * send the built event on an IO coroutine. A separate Firebase path counts ad views, clicks and
 * custom revenue through StatsUtils and emits extra milestone events at fixed counts. Firebase
 * events sent before a callback is registered are queued and flushed, in order, ahead of the next
 * event once one exists. sendFirebaseEvent and initialise share the object's monitor.
 */
package com.pelririx.android.stats

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle

import com.pelririx.android.stats.ads.AdImpressionProvider
import com.pelririx.android.stats.ads.CustomImpressionProvider
import com.pelririx.android.stats.billing.BillingProvider
import com.pelririx.android.stats.events.InternalEventKey
import com.pelririx.android.stats.exceptions.AdUnitException
import com.pelririx.android.stats.exceptions.InitException
import com.pelririx.android.stats.firebase.FirebaseKey
import com.pelririx.android.stats.logging.StatsLogger
import com.pelririx.android.stats.logging.logd
import com.pelririx.android.stats.logging.loge

import purchasedata.PurchaseData

import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import statsimpl.AdUnitClickedErrorLog
import statsimpl.AdUnitViewedErrorLog
import statsimpl.CdoWaitingLog
import statsimpl.EarlyEventEmptyLog
import statsimpl.EarlyEventLog
import statsimpl.FirebaseEventEmptyLog
import statsimpl.FirebaseEventLog
import statsimpl.InitCompleteLog
import statsimpl.InitSkippedLog
import statsimpl.PurchaseBuilder
import statsimpl.SdkState

import storage.AppvestorPrefs

object PelririxStats {
    const val TAG = "PelririxStats"
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context
    /**
     * Volatile so a state change made on the main-thread coroutine is visible to dispatch calls on
     * other threads; dispatch methods reject only NOT_INITIALISED, so they proceed during
     * WAITING_FOR_CDO_ID.
     */
    @JvmField
    @Volatile
    var sdkState = SdkState.NOT_INITIALISED
    /**
     * Stays null until listenToFirebaseEvents; while it is null, sendFirebaseEvent queues instead
     * of delivering.
     */
    private var firebaseEventCallback: ((String, Bundle) -> Unit)? = null
    /**
     * Read, appended and cleared only inside the synchronized sendFirebaseEvent and the helper it
     * calls.
     */
    private val earlyFirebaseEventsList = mutableListOf<Pair<String, Bundle?>>()

    @Synchronized
    fun initialise(context: Context?) {
        if (context == null) throw IllegalArgumentException("Context is null")
        appContext = context
        // This has to be checked every time initialise is called!
        val processName = StatsUtils.getProcessName()
        val applicationId = StatsUtils.getApplicationId(context)
        if (processName != applicationId) {
            logd(message = InitSkippedLog)
            return
        }
        // A later call in the main process, including one made while waiting for the CDO id,
        // returns here.
        if (sdkState != SdkState.NOT_INITIALISED) return // Only initialise for the first time
        val prefs = AppvestorPrefs(context)
        // Waits only when a CDO is present and the received flag has not yet been stored in
        // preferences.
        if (StatsUtils.isCdoPresent(context) && !prefs.sharedPreferences.getBoolean("is_cdo_clid_received", false)) {
            logd(message = CdoWaitingLog)
            sdkState = SdkState.WAITING_FOR_CDO_ID

            // initialise returns at once with WAITING_FOR_CDO_ID; for every value the flow emits,
            // the client id is stored, initRequests runs again and the state becomes INITIALISED.
            CoroutineScope(Dispatchers.Main).launch {
                getClientIdOrDefault(context).collect {
                    prefs.setClientId(it)
                    StatsUtils.initRequests(context)
                    sdkState = SdkState.INITIALISED
                }
            }
        } else {
            logd(message = InitCompleteLog)
            // No need to wait for the CDO client id
            StatsUtils.initRequests(context)
            sdkState = SdkState.INITIALISED
        }
    }

    /**
     * Call this to check the current debug mode status of the sdk
     */
    fun isDebug() = StatsLogger.isDebugEnabled()

    /**
     * Stores the acquisition ID.
     *
     * @param context Some context object, must not be null
     * @param acid  string
     */
    fun setAcId(context: Context, acid: String?) = StatsUtils.prefs(context).setAcId(acid)

    /**
     * Stores the acquisition campaign ID.
     *
     * @param apid  string
     */
    fun setApId(apid: String?) = StatsUtils.prefs(appContext).setApId(apid)

    /**
     * Dispatches an internal event to Pelririx stats.
     *
     */
    fun dispatchEvent(
        context: Context?,
        eventName: InternalEventKey?,
        optionalParams: Map<String, Any>? = null,
        shouldDispatchImmediately: Boolean? = true
    ) {
        // All checks throw synchronously and the event is built on the caller's thread, so only
        // the send itself is deferred to the IO coroutine.
        if (context == null) throw IllegalArgumentException("Context is null")
        if (eventName == null) throw IllegalArgumentException("EventName is null")
        if (sdkState == SdkState.NOT_INITIALISED) throw InitException("Please call initialise() before calling dispatchEvent()")
        val event = StatsUtils.makeEvent(eventName, optionalParams)

        CoroutineScope(Dispatchers.IO).launch {
            sendEvent(context, event, shouldDispatchImmediately)
        }
    }

    /**
     * Enables or disables writing to a debug file. If you pass null as the value
     * it will default to true.
     *
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun enableDebugFileWriting(context: Context?, enabled: Boolean?) {
        // A null context or an API level below 26 makes this a silent no-op.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StatsUtils.enableFileWriting(context, enabled ?: true)
        }
    }

    /**
     * Dispatch ad impression data to Pelririx stats!
     *
     */
    fun dispatchAdImpressionEvent(adImpressionProvider: AdImpressionProvider?) {
        if (adImpressionProvider == null) throw IllegalArgumentException("Ad Impression Provider is null")
        CoroutineScope(Dispatchers.IO).launch {
            sendAdImpression(adImpressionProvider)
        }
    }

    /**
     * Dispatch ad impression data to Pelririx stats!
     *
     */
    fun dispatchAdImpressionEvent(value: Double?, currency: String?, adPlatform: String? = "") {
        if (value == null) throw IllegalArgumentException("Value argument is null")
        if (currency == null) throw IllegalArgumentException("Currency argument is null")
        // A null adPlatform is turned into an empty string before the provider is built.
        val adImpressionProvider = CustomImpressionProvider(
            value,
            currency,
            adPlatform = adPlatform ?: ""
        )
        dispatchAdImpressionEvent(adImpressionProvider)
    }

    /**
     * Dispatch ad impression data to Pelririx stats!
     *
     */
    fun dispatchAdImpressionEvent(value: Double?, currency: String?) {
        if (value == null) throw IllegalArgumentException("Value argument is null")
        if (currency == null) throw IllegalArgumentException("Currency argument is null")
        // A two-argument call resolves to this overload rather than the defaulted one, so
        // adPlatform is left to CustomImpressionProvider.
        val adImpressionProvider = CustomImpressionProvider(
            value,
            currency
        )
        dispatchAdImpressionEvent(adImpressionProvider)
    }

    /**
     * Report purchase data to PelriRix stats!
     *
     * @param originalJson the original JSON of the purchase
     */
    @Throws(InitException::class, JSONException::class)
    fun reportPurchase(originalJson: String?) {
        if (sdkState == SdkState.NOT_INITIALISED) throw InitException("Please call initialise() before calling dispatchAdClickedEvent()")
        // check the input
        if (originalJson.isNullOrBlank()) throw IllegalArgumentException("The originalJson should not be null or blank")
        // Malformed JSON throws JSONException here on the caller's thread, before anything is
        // sent.
        val purchaseJson = JSONObject(originalJson)
        // The builder acts as a function applied to a fresh PurchaseData, and that object is then
        // sent.
        val purchaseInit: (PurchaseData) -> Unit = PurchaseBuilder(purchaseJson)
        val purchase = PurchaseData()
        purchaseInit(purchase)
        CoroutineScope(Dispatchers.IO).launch {
            sendPurchase(purchase = purchase)
        }
    }

    /**
     * Dispatch billing data to Pelririx stats!
     *
     */
    fun dispatchBillingEvent(billingProvider: BillingProvider?) {
        if (billingProvider == null) throw IllegalArgumentException("Billing Provider is null")
        CoroutineScope(Dispatchers.IO).launch {
            sendBilling(billingProvider)
        }
    }

    /**
     * Call this when ad is VIEWED
     *
     * @param adUnitId - viewed ad unit
     */
    fun dispatchAdViewedEvent(adUnitId: String?) {
        if (sdkState == SdkState.NOT_INITIALISED) throw InitException("Please call initialise() before calling dispatchAdViewedEvent()")
        // A null or empty ad unit is only logged; the event is still built and sent with that
        // value under "adunit".
        if (adUnitId.isNullOrEmpty()) {
            try {
                throw AdUnitException("Ad unit string cannot be null or empty")
            } catch (e: AdUnitException) {
                loge(e, AdUnitViewedErrorLog(e))
            }
        }
        val event = StatsUtils.makeEvent(
            InternalEventKey.AD_VIEWED,
            mapOf(Pair("adunit", adUnitId))
        )
        CoroutineScope(Dispatchers.IO).launch {
            sendAdViewed(event)
        }
    }

    /**
     * Each key goes through sendFirebaseEvent, so queued early events are flushed before the first
     * retention event.
     */
    private fun dispatchRetentionEventsIfNeeded() {
        val neededKeys = StatsUtils.getRelevantRetentionEvents(appContext)
        neededKeys.forEach {
            sendFirebaseEvent(it.key)
        }
    }

    fun listenToFirebaseEvents(firebaseEventCallback: ((String, Bundle) -> Unit)?) {
        if (firebaseEventCallback == null) throw IllegalArgumentException("Firebase Event Callback is null")
        this.firebaseEventCallback = firebaseEventCallback
        // When no retention keys are returned, queued early events stay queued until the next
        // sendFirebaseEvent call.
        dispatchRetentionEventsIfNeeded()
    }

    /**
     * Call this when ad is CLICKED
     *
     * @param adUnitId - clicked ad unit
     */
    @Throws(InitException::class)
    fun dispatchAdClickedEvent(adUnitId: String?) {
        if (sdkState == SdkState.NOT_INITIALISED) {
            throw InitException("Please call initialise() before calling dispatchAdClickedEvent()")
        }
        if (adUnitId.isNullOrEmpty()) {
            try {
                throw AdUnitException("Ad unit string cannot be null or empty")
            } catch (e: AdUnitException) {
                loge(e, AdUnitClickedErrorLog(e))
            }
        }
        val event = StatsUtils.makeEvent(
            InternalEventKey.AD_CLICKED,
            mapOf(Pair("adunit", adUnitId))
        )
        CoroutineScope(Dispatchers.IO).launch {
            sendAdClicked(event)
        }
    }

    /**
     * Synchronized on the same monitor as initialise, so queueing and flushing never interleave
     * with another send.
     */
    @Synchronized
    fun sendFirebaseEvent(eventName: String?, bundle: Bundle? = Bundle()) {
        // A null bundle becomes an empty one; the check below rejects a null name even after the
        // bundle default has been applied.
        val eventBundle = bundle ?: Bundle()
        if (eventName == null) throw IllegalArgumentException("Event Name is null")
        if (firebaseEventCallback != null) {
            // Flushing before delivering the current event keeps events in the order they were
            // sent.
            processEarlyFirebaseEvents()
            firebaseEventCallback!!.invoke(eventName, eventBundle)
            if (eventBundle.isEmpty) {
                logd(message = FirebaseEventEmptyLog(eventName))
            } else {
                logd(message = FirebaseEventLog(eventName, eventBundle))
            }
        } else {
            // Queued with its bundle until a callback exists and another event is sent.
            earlyFirebaseEventsList.add(Pair(eventName, eventBundle))
        }
    }

    private fun processEarlyFirebaseEvents() {
        // Called only from sendFirebaseEvent while the callback is known to be non-null, which the
        // !! below relies on.
        if (earlyFirebaseEventsList.isEmpty()) return
        for (pair in earlyFirebaseEventsList) {
            val eventBundle = pair.second ?: Bundle()
            firebaseEventCallback!!.invoke(pair.first, eventBundle)
            if (eventBundle.isEmpty) {
                logd(message = EarlyEventEmptyLog(pair))
            } else {
                logd(message = EarlyEventLog(pair, eventBundle))
            }
        }
        // The list is emptied only after every queued pair has been delivered.
        earlyFirebaseEventsList.clear()
    }

    /**
     * Dispatch custom revenue data to Pelririx stats!
     *
     */
    @Throws(Exception::class)
    fun dispatchCustomRevenueEvent(eventName: String?) {
        if (sdkState == SdkState.NOT_INITIALISED) throw InitException("Please call initialise() before calling dispatchEvent()")
        if (eventName == null) throw IllegalArgumentException("EventName is null")
        // Validation runs in this order and stops at the first failure, each failure throwing
        // IllegalArgumentException.
        if (!StatsUtils.isValidForm(eventName)) {
            throw IllegalArgumentException("Event name should contain only uppercase letters (A-Z), digits (0-9), and underscores (_)")
        }
        if (!StatsUtils.isWithin255CharLength(eventName)) {
            throw IllegalArgumentException("Event name should not be longer then 256 chars")
        }

        // The name is uppercased before the event is built, while the untouched name is what gets
        // passed to sendCustomRevenue.
        val event = StatsUtils.makeCustomRevenueEvent(eventName.uppercase())
        CoroutineScope(Dispatchers.IO).launch {
            sendCustomRevenue(event, eventName)
        }
    }

    /**
     * Dispatch custom revenue data to Pelririx stats!
     */
    @Throws(Exception::class)
    fun dispatchCustomRevenueEvent(
        eventName: String?,
        eventValue: Double?,
        eventCurrency: String?
    ) {
        if (sdkState == SdkState.NOT_INITIALISED) throw InitException("Please call initialise() before calling dispatchEvent()")
        if (eventName.isNullOrBlank()) throw IllegalArgumentException("Event name should not be null or blank")
        if (!StatsUtils.isValidForm(eventName)) {
            throw IllegalArgumentException("Event name should contain only uppercase letters (A-Z), digits (0-9), and underscores (_)")
        }
        if (!StatsUtils.isWithin255CharLength(eventName)) {
            throw IllegalArgumentException("Event name should not be longer then 256 chars")
        }
        // Currency is checked for blankness, then letter count, then validity, so the most basic
        // failure is the one reported.
        if (eventCurrency.isNullOrBlank()) throw IllegalArgumentException("Event currency should is null or blank")
        if (!StatsUtils.isThreeLetters(eventCurrency)) throw IllegalArgumentException("Event currency should be 3 letters!")
        if (!StatsUtils.isValidCurrency(eventCurrency)) throw IllegalArgumentException("Unknown currency, please use a valid currency!")
        // NaN is rejected, but an infinite value passes this check.
        if (eventValue == null || eventValue.isNaN()) throw IllegalArgumentException("Event value is null or not a number")

        // Name and currency are uppercased in the event, while sendCustomRevenueWithValue receives
        // the values exactly as given.
        val event = StatsUtils.makeCustomRevenueEvent(
            eventName.uppercase(),
            eventValue,
            eventCurrency.uppercase()
        )
        CoroutineScope(Dispatchers.IO).launch {
            sendCustomRevenueWithValue(event, eventName, eventValue, eventCurrency)
        }
    }

    fun onCustomRevenueOccurred(
        eventName: String?,
        eventValue: Double? = 0.0,
        eventCurrency: String? = ""
    ) {
        // Milestone events fire only when the returned count equals 5, 10, 20 or 50 exactly; for
        // example, count 7 sends only CustomRevenueOccurred, and count 10 also sends
        // CustomRevenueOccurred10.
        val customRevenueCount = StatsUtils.onCustomRevenueOccurred(appContext)
        val listOfKeysSentToFirebase = mutableListOf<FirebaseKey>()
        listOfKeysSentToFirebase.add(FirebaseKey.CustomRevenueOccurred)
        if (customRevenueCount == 5L) {
            listOfKeysSentToFirebase.add(FirebaseKey.CustomRevenueOccurred5)
        } else if (customRevenueCount == 10L) {
            listOfKeysSentToFirebase.add(FirebaseKey.CustomRevenueOccurred10)
        } else if (customRevenueCount == 20L) {
            listOfKeysSentToFirebase.add(FirebaseKey.CustomRevenueOccurred20)
        } else if (customRevenueCount == 50L) {
            listOfKeysSentToFirebase.add(FirebaseKey.CustomRevenueOccurred50)
        }
        // Milestone keys are sent before eventName, so a null eventName throws only after they
        // have already gone out.
        listOfKeysSentToFirebase.forEach { keyFirebase ->
            sendFirebaseEvent(keyFirebase.key)
        }
        // With the defaults (0.0 and ""), or a zero value or empty currency, the plain event is
        // sent; otherwise the value and currency are attached under both the plain and the av_
        // keys.
        if (eventValue != null && eventValue != 0.0 && eventCurrency != null && eventCurrency.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putDouble("value", eventValue)
            bundle.putString("currency", eventCurrency)
            bundle.putDouble("av_revenue", eventValue)
            bundle.putString("av_currency", eventCurrency)
            sendFirebaseEvent(eventName, bundle)
        } else {
            // No currency or value assigned
            sendFirebaseEvent(eventName)
        }
    }

    fun onAdViewed() {
        // AdViewed goes out on every call, plus one extra key when the count is exactly 21, 50 or
        // 200.
        val viewedCount = StatsUtils.onAdViewed(appContext)
        val listOfKeysSentToFirebase = mutableListOf<FirebaseKey>()
        listOfKeysSentToFirebase.add(FirebaseKey.AdViewed)
        if (viewedCount == 21L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdViewed21)
        } else if (viewedCount == 50L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdViewed50)
        } else if (viewedCount == 200L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdViewed200)
        }
        listOfKeysSentToFirebase.forEach { keyFirebase ->
            sendFirebaseEvent(keyFirebase.key)
        }
    }

    fun onAdClicked() {
        // AdClicked goes out on every call, plus one extra key when the count is exactly 5, 10, 25
        // or 50.
        val clickCount = StatsUtils.onAdClicked(appContext)
        val listOfKeysSentToFirebase = mutableListOf<FirebaseKey>()
        listOfKeysSentToFirebase.add(FirebaseKey.AdClicked)
        if (clickCount == 5L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdClicked5)
        } else if (clickCount == 10L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdClicked10)
        } else if (clickCount == 25L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdClicked25)
        } else if (clickCount == 50L) {
            listOfKeysSentToFirebase.add(FirebaseKey.AdClicked50)
        }
        listOfKeysSentToFirebase.forEach { keyFirebase ->
            sendFirebaseEvent(keyFirebase.key)
        }
    }
}
