/*
 * Receives broadcasts that switch Meta debug logging on or off. The action chooses the new state.
 * MetaLogger stores it only when the "provider" extra equals "meta".
 */
package syrelio.clock.alarm.cdo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class LoggingControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A null action or an unknown one returns with no effect.
        val action = intent.action ?: return
        val isEnabled = when (action) {
            ACTION_ENABLE_LOGGING -> true
            ACTION_DISABLE_LOGGING -> false
            else -> return
        }
        // Any other provider is ignored, and so is a missing extra.
        when (intent.getStringExtra(EXTRA_LOGGING_PROVIDER)) {
            LOGGING_PROVIDER_META -> {
                Log.d(LoggingControlReceiver::class.java.simpleName, "Meta logging set to: $isEnabled")
                MetaLogger.setLoggingEnabled(isEnabled)
            }
        }
    }

    companion object {
        const val ACTION_ENABLE_LOGGING = "syrelio.clock.alarm.ENABLE_LOGGING"
        const val ACTION_DISABLE_LOGGING = "syrelio.clock.alarm.DISABLE_LOGGING"
        const val EXTRA_LOGGING_PROVIDER = "provider"
        const val LOGGING_PROVIDER_META = "meta"
    }
}
