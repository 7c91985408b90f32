/*
 * Handles an outside set-timer request by showing TimerReceiverDialog with the requested length.
 * The activity finishes when the dialog is dismissed.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.presentation.features.TimerReceiverDialog
import syrelio.clock.alarm.ui.theme.ClockYouTheme

import android.os.Bundle
import android.provider.AlarmClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme

/** Answers an outside request to set a timer (AlarmClock.ACTION_SET_TIMER, length in seconds). */
class TimerReceiverActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 when the request carries no length.
        val duration = intent.getIntExtra(AlarmClock.EXTRA_LENGTH, 0)
        setContent {
            // Follows the system dark mode.
            ClockYouTheme(isSystemInDarkTheme()) {
                TimerReceiverDialog(duration = duration, onDismissRequest = ::finish)
            }
        }
    }
}
