package syrelio.clock.alarm.util

import android.app.AlarmManager
import android.content.Context
import android.icu.text.DateFormatSymbols
import android.os.Build
import syrelio.clock.alarm.domain.model.Alarm
import java.util.Calendar

object AlarmHelper {
    /** Whether exact alarms may be scheduled (always before Android 12). */
    fun hasPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            context.getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms()

    /** Narrow (one-letter) weekday names with their index (0 = Sunday), starting at the locale's first day. */
    fun getDaysOfWeekByLocale(context: Context): List<Pair<String, Int>> {
        val locale = context.resources.configuration.locales[0]
        val names = DateFormatSymbols.getInstance(locale).getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW)
        val first = Calendar.getInstance(locale).firstDayOfWeek - 1
        return (0..6).map { (first + it) % 7 }.map { names[it + 1] to it }
    }

    /** The epoch ms of the alarm's next trigger after now: on one of its days if it repeats. */
    fun getAlarmTime(alarm: Alarm, now: Calendar = Calendar.getInstance()): Long {
        val time = TimeHelper.millisToTime(alarm.time)
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, time.hours)
            set(Calendar.MINUTE, time.minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (!next.after(now)) next.add(Calendar.DAY_OF_YEAR, 1)
        if (alarm.repeat && alarm.days.isNotEmpty()) {
            while (next.get(Calendar.DAY_OF_WEEK) - 1 !in alarm.days) next.add(Calendar.DAY_OF_YEAR, 1)
        }
        return next.timeInMillis
    }
}
