/*
 * Checks the time helpers against a fixed "now". AlarmHelper.getAlarmTime picks an alarm's next
 * trigger from that moment, and getDaysOfWeekByLocale orders narrow weekday names from a locale's
 * first day. TimeHelper formats clock times and GMT offsets. at() builds the expected instants
 * from a copy of now, so all expectations share its zone, year, month and zeroed seconds.
 */
package syrelio.clock.alarm.util

import android.content.Context
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import syrelio.clock.alarm.domain.model.Alarm
import java.util.Calendar
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class TimeTest {
    /** Wednesday 2026-12-16 10:30 local time. */
    private val now = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 10, 30, 0); set(Calendar.MILLISECOND, 0) }

    /**
     * Clones now so the shared Calendar is never changed; only the day, hour and minute are
     * replaced.
     */
    private fun at(day: Int, hour: Int, minute: Int) =
        (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }.timeInMillis

    @Test
    fun nextTriggerOfOneTimeAndRepeatingAlarms() {
        // Alarm times are built with timeToMillis from an hour and a minute.
        val nine = TimeHelper.timeToMillis(9, 0)
        val eleven = TimeHelper.timeToMillis(11, 15)
        // 11:15 is still ahead of 10:30, so a one-time alarm rings the same day.
        assertEquals(at(16, 11, 15), AlarmHelper.getAlarmTime(Alarm(time = eleven), now))
        // 9:00 has already passed, so the alarm rings the next day.
        assertEquals(at(17, 9, 0), AlarmHelper.getAlarmTime(Alarm(time = nine), now))
        // Weekends (0 = Sunday, 6 = Saturday) from a Wednesday: Saturday, past the week's end.
        assertEquals(at(19, 9, 0), AlarmHelper.getAlarmTime(Alarm(time = nine, days = listOf(0, 6)), now))
        // Sunday only from Wednesday: across the week end.
        assertEquals(at(20, 11, 15), AlarmHelper.getAlarmTime(Alarm(time = eleven, days = listOf(0)), now))
        // Today's day with the time already gone: a week later.
        assertEquals(at(23, 9, 0), AlarmHelper.getAlarmTime(Alarm(time = nine, days = listOf(3)), now))
        // Days are ignored when the alarm does not repeat.
        assertEquals(at(17, 9, 0), AlarmHelper.getAlarmTime(Alarm(time = nine, days = listOf(0), repeat = false), now))
    }

    @Test
    fun weekdayNamesAreNarrowAndStartAtTheLocalesFirstDay() {
        fun days(locale: Locale) = AlarmHelper.getDaysOfWeekByLocale(
            ApplicationProvider.getApplicationContext<Context>().createConfigurationContext(Configuration().apply { setLocale(locale) })
        )
        // Each name is paired with its day number, with 0 for Sunday; US weeks start on Sunday.
        assertEquals(listOf("S", "M", "T", "W", "T", "F", "S").zip(0..6), days(Locale.US))
        // French weeks start on Monday (1) and end with Sunday (0).
        assertEquals(listOf("L", "M", "M", "J", "V", "S", "D").zip(listOf(1, 2, 3, 4, 5, 6, 0)), days(Locale.FRANCE))
    }

    @Test
    fun formatsTimesAndGmtOffsets() {
        Locale.setDefault(Locale.US)
        val morning = (now.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 5) }
        // Formatters may put either a plain space or a narrow no-break space before AM, so both
        // are mapped to the latter before comparing.
        assertEquals("7:05\u202fAM", TimeHelper.formatTime(morning).replace(' ', '\u202f'))
        // Alarm.formattedTime gives the same text for the same time.
        assertEquals("7:05\u202fAM", Alarm(time = TimeHelper.timeToMillis(7, 5)).formattedTime.replace(' ', '\u202f'))
        // timeToMillis and millisToTime round-trip 7:05.
        assertEquals(7 to 5, TimeHelper.millisToTime(TimeHelper.timeToMillis(7, 5)).let { it.hours to it.minutes })
        // 19,800,000 ms is 5.5 hours, shown as +5:30; fractional hours become minutes.
        assertEquals("GMT+5:30", TimeHelper.formatGMTTimeDifference(19_800_000f / 1000 / 3600))
        // Whole hours drop the minutes.
        assertEquals("GMT-3", TimeHelper.formatGMTTimeDifference(-3f))
        assertEquals("GMT-9:30", TimeHelper.formatGMTTimeDifference(-9.5f))
        // Zero carries a plus sign.
        assertEquals("GMT+0", TimeHelper.formatGMTTimeDifference(0f))
    }
}
