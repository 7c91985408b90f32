/*
 * Handles an outside set-alarm request by building an Alarm from the intent's hour, minutes and
 * message. It then shows AlarmReceiverDialog in the light theme, and the activity closes when the
 * dialog is dismissed.
 */
package syrelio.clock.alarm.ui

import android.os.Bundle
import android.provider.AlarmClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.features.AlarmReceiverDialog
import syrelio.clock.alarm.ui.theme.ClockYouTheme
import syrelio.clock.alarm.util.TimeHelper
import java.util.Calendar

/** Answers another app's request to set an alarm (hour, minutes, message) with the alarm editor. */
class SetAlarmActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing hour or minute extras default to the current time, e.g. a request sent at 14:07
        // with no extras gives an alarm at 14:07.
        val now = Calendar.getInstance()
        val alarm = Alarm(
            time = TimeHelper.timeToMillis(
                intent.getIntExtra(AlarmClock.EXTRA_HOUR, now.get(Calendar.HOUR_OF_DAY)),
                intent.getIntExtra(AlarmClock.EXTRA_MINUTES, now.get(Calendar.MINUTE))
            ),
            label = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE)
        )
        setContent {
            // false forces the light scheme whatever the system setting.
            ClockYouTheme(false) {
                AlarmReceiverDialog(this, alarm, onDismiss = ::finish)
            }
        }
    }
}
