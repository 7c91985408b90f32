package syrelio.clock.alarm.util

import android.text.format.DateFormat as AndroidDateFormat
import syrelio.clock.alarm.domain.model.Alarm
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt

object TimeHelper {
    data class HourMinute(val hours: Int, val minutes: Int)

    fun getTimeByZone(zone: TimeZone = TimeZone.getDefault()): Calendar = Calendar.getInstance(zone)

    private fun is24Hour() =
        (DateFormat.getTimeInstance(DateFormat.SHORT) as? SimpleDateFormat)?.toPattern()?.contains('H') ?: true

    private fun format(pattern: String, calendar: Calendar) =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = calendar.timeZone }.format(calendar.time)

    /** The time of day in the locale's short form, e.g. "07:05" or "7:05 AM". */
    fun formatTime(calendar: Calendar): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).apply { timeZone = calendar.timeZone }.format(calendar.time)

    /**
     * The date and the time of a clock face. The time carries its small part after " |": the
     * seconds when the showSeconds setting is on, and AM/PM in a 12-hour locale.
     */
    fun formatDateTime(calendar: Calendar): Pair<String, String> {
        val date = format(AndroidDateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd"), calendar)
        val time = format(if (is24Hour()) "HH:mm" else "h:mm", calendar)
        val small = listOfNotNull(
            format("ss", calendar).takeIf { Preferences.getBoolean("showSeconds", true) },
            format("a", calendar).takeUnless { is24Hour() }
        ).joinToString(" ")
        return date to if (small.isEmpty()) time else "$time |$small"
    }

    fun millisToTime(millis: Long) = HourMinute((millis / 3_600_000 % 24).toInt(), (millis / 60_000 % 60).toInt())

    fun timeToMillis(hours: Int, minutes: Int) = (hours * 60L + minutes) * 60_000

    fun getNextAlarmTime(alarm: Alarm): Long = AlarmHelper.getAlarmTime(alarm)

    /** An epoch time as a short date with weekday, e.g. "Thu, Dec 17". */
    fun millisToDate(millis: Long): String =
        format(AndroidDateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd"),
            Calendar.getInstance().apply { timeInMillis = millis })

    /** A time of day (ms since midnight) in the locale's short form. */
    fun millisToFormatted(millis: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(millis % 86_400_000)

    /** An offset in hours as "GMT+5", "GMT-3" or "GMT+5:30". */
    fun formatGMTTimeDifference(hours: Float): String {
        val totalMinutes = (hours * 60).roundToInt()
        val sign = if (totalMinutes < 0) "-" else "+"
        val h = abs(totalMinutes) / 60
        val m = abs(totalMinutes) % 60
        return if (m == 0) "GMT$sign$h" else "GMT$sign$h:${m.toString().padStart(2, '0')}"
    }
}
