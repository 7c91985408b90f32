/*
 * Registers the app's three notification channels, for alarms, timers and the stopwatch; other
 * code passes the channel ids here to its notification builders.
 */
package syrelio.clock.alarm.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import syrelio.clock.alarm.R

object NotificationHelper {
    const val ALARM_CHANNEL = "alarm"
    const val TIMER_CHANNEL = "timer"
    const val STOPWATCH_CHANNEL = "stopwatch"

    fun createNotificationChannels(context: Context) {
        // Notification channels only exist from API 26, so older versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // The alarm and timer channels are high importance so they can alert the user, while the
        // stopwatch channel is low so its ongoing updates stay quiet.
        context.getSystemService(NotificationManager::class.java)!!.createNotificationChannels(
            listOf(
                NotificationChannel(ALARM_CHANNEL, context.getString(R.string.alarm), NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(TIMER_CHANNEL, context.getString(R.string.timer), NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel(STOPWATCH_CHANNEL, context.getString(R.string.stopwatch), NotificationManager.IMPORTANCE_LOW)
            )
        )
    }
}
