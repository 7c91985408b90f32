/*
 * Schedules and cancels an alarm's ring through AlarmManager and, when the broadcast arrives,
 * starts the ringing activity with the alarm's id. schedule and cancel build the same
 * PendingIntent from the alarm id. Each alarm therefore has one slot, which a later schedule
 * replaces and cancel clears.
 */
package syrelio.clock.alarm.util.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.ui.AlarmActivity
import syrelio.clock.alarm.util.AlarmHelper

/** Receives an alarm's scheduled ring and opens the ringing screen for it. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A receiver has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK. An
        // intent without the id extra passes 0.
        context.startActivity(
            Intent(context, AlarmActivity::class.java)
                .putExtra(EXTRA_ID, intent.getIntExtra(EXTRA_ID, 0))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        const val EXTRA_ID = "alarm_id"

        /**
         * The alarm id is both the request code and the extra, so different ids give different
         * PendingIntents. FLAG_UPDATE_CURRENT lets a re-schedule reuse the one for the same id.
         */
        private fun pending(context: Context, id: Int) = PendingIntent.getBroadcast(
            context, id, Intent(context, AlarmReceiver::class.java).putExtra(EXTRA_ID, id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        /** Rings [alarm] at [at] (its next time by default), in place of its earlier schedule. */
        fun schedule(context: Context, alarm: Alarm, at: Long = AlarmHelper.getAlarmTime(alarm)) {
            val manager = context.getSystemService(AlarmManager::class.java)!!
            val intent = pending(context, alarm.id)
            // With the exact-alarm permission the ring is set as an alarm clock. Without it,
            // setAndAllowWhileIdle still fires in doze, but the system may delay it.
            if (AlarmHelper.hasPermission(context)) {
                manager.setAlarmClock(AlarmManager.AlarmClockInfo(at, null), intent)
            } else {
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, intent)
            }
        }

        fun cancel(context: Context, alarm: Alarm) =
            context.getSystemService(AlarmManager::class.java)!!.cancel(pending(context, alarm.id))
    }
}
