/*
 * Singleton around the Facebook app-events logger. It forwards named events, adds revenue when the
 * parameters carry it, and writes debug logs only while a stored preference is on. init must run
 * first: it loads the preference, configures and activates the SDK, and creates the logger. Before
 * that, each event call returns silently. setLoggingEnabled writes the preference, but log reads
 * an in-memory flag that is loaded only in init.
 */
package syrelio.clock.alarm.cdo

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import android.content.Intent

object MetaLogger {

    private const val TAG = "MetaLogger"

    // Preference and event names
    private const val META_LOGGING_PREF_KEY = "meta_logging_enabled"
    private const val AD_CLICKED_EVENT = "ad_clicked"

    // State
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Cached from preferences in init and gates log().
     */
    private var isLoggingEnabled = false
    private var eventLogger: AppEventsLogger? = null

    fun init(application: Application) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
        isLoggingEnabled = isLoggingEnabled()

        // Setup Facebook SDK
        FacebookSdk.setIsDebugEnabled(isLoggingEnabled)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        AppEventsLogger.activateApp(application)
        eventLogger = AppEventsLogger.newLogger(application)
        log("Initialised (isLoggingEnabled=$isLoggingEnabled)")
    }

    fun logEvent(intent: Intent) {
        // An intent without "eventName" is dropped. "ad_clicked" is renamed to "AdClick", the name
        // logAdClickedEvent uses.
        val eventName = intent.getStringExtra("eventName") ?: return
        logEvent(if (eventName == AD_CLICKED_EVENT) "AdClick" else eventName, intent.getBundleExtra("eventParams"))
    }

    /** Log an event to Meta Analytics
     *
     * @param event The name of the event to log
     * @param eventParams Parameters for the event
     */
    fun logEvent(event: String, eventParams: Bundle? = null) {
        val eventLogger = eventLogger ?: return
        val currencyCode = eventParams?.getString("av_currency")
        // Revenue is attached only with a currency and a positive "av_revenue". For example, a
        // currency with revenue 0.0 logs a plain event, and 0.0 is also the Bundle default when
        // the key is missing.
        val value = eventParams?.getDouble("av_revenue") ?: 0.0
        if (currencyCode != null && value > 0.0) {
            // Include revenue for Meta Analytics
            val fbEventParams = Bundle()
            fbEventParams.putString("fb_currency", currencyCode)
            eventLogger.logEvent(event, value, fbEventParams)
            log("Logging Meta event: $event with params \n\tfb_currency = $currencyCode \n\tvalue = $value ")
        } else {
            // Otherwise, log it without the revenue param
            eventLogger.logEvent(event)
            log("Logging Meta event: $event")
        }
    }

    /** Log an AdClick event to Meta Analytics */
    fun logAdClickedEvent() {
        val eventLogger = eventLogger ?: return
        eventLogger.logEvent("AdClick")
        log("Logging Meta event: AdClick")
    }

    // Logging
    private fun log(message: String) {
        if (isLoggingEnabled) {
            Log.d(TAG, message)
        }
    }

    private fun isLoggingEnabled(): Boolean {
        return sharedPreferences?.getBoolean(META_LOGGING_PREF_KEY, false) ?: false
    }

    fun setLoggingEnabled(enabled: Boolean) {
        // Before init the preferences are null and nothing is stored. The new value reaches log()
        // only after the next init.
        sharedPreferences?.edit()?.let { editor ->
            editor.putBoolean(META_LOGGING_PREF_KEY, enabled)?.apply()
            editor.apply()
        }
    }
}
