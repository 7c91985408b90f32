/*
 * Renders one alarm as a card showing its optional label, formatted time, a relative-day line, a
 * repeat summary and an on/off switch. Tapping the card stores the alarm in
 * alarmModel.selectedAlarm. Toggling the switch trims the alarm's time to whole hours and minutes,
 * writes the new enabled flag onto the alarm and hands it to alarmModel.updateAlarm. A local
 * isActive state mirrors alarm.enabled and drives every active/inactive color and weight choice.
 * The helper functions below supply the relative-day text and the time splitting the card uses.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.navigation.getFontName
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.util.AlarmHelper
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

@Composable
fun AlarmCard(alarm: Alarm, alarmModel: AlarmModel) {
    val context = LocalContext.current
    // Keyed on alarm.enabled, so the state is rebuilt whenever the alarm passed in reports a
    // different enabled value. Between such changes, the switch handler updates it directly so the
    // card reacts at once.
    val isActive = remember(alarm.enabled) { mutableStateOf(alarm.enabled) }
    // Active alarms use the primary color for the label. Inactive ones fall back to
    // onSecondaryContainer, the same muted color used for the time and repeat text below.
    val tintColor = if (isActive.value) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onSecondaryContainer
    val timeTextColor = if (isActive.value) MaterialTheme.colorScheme.onSecondary
    else MaterialTheme.colorScheme.onSecondaryContainer
    // A click only assigns the selection on alarmModel; the card itself does nothing else with it.
    ElevatedCard(
        onClick = {
            alarmModel.selectedAlarm = alarm
        },
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(20.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.onPrimary)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column all leftover width, so the repeat summary and the
            // switch keep their natural size at the right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Recomputed on every recomposition against the current clock, so "Today" and
                // "Tomorrow" reflect the moment the card is drawn.
                val alarmTimeText = getCustomRelativeTimeString(alarm)
                val label = alarm.label
                if (label != null) {
                    Row(modifier = Modifier.padding(start = 5.dp, end = 10.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = label,
                            fontWeight = FontWeight.Medium,
                            fontFamily = getFontName(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = tintColor
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = alarm.formattedTime,
                    fontSize = 32.sp,
                    fontWeight = if (isActive.value) FontWeight.Bold else FontWeight.Normal,
                    fontFamily = getFontName(),
                    style = MaterialTheme.typography.headlineLarge.copy(
                        color = timeTextColor,
                    ),
                )
                Text(
                    text = alarmTimeText,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getFontName(),
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = timeTextColor,
                        fontSize = 10.sp
                    ),
                )
            }
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                val repeatTextColor = if (isActive.value) MaterialTheme.colorScheme.onSecondary
                else MaterialTheme.colorScheme.onSecondaryContainer
                // Branches are tried in order and the first match wins. A non-repeating alarm
                // always shows the one-time text, whatever its days hold. The everyday check runs
                // before the weekends and weekdays checks.
                when {
                    !alarm.repeat -> {
                        Text(
                            text = stringResource(id = R.string.one_time),
                            fontWeight = FontWeight.Normal,
                            fontFamily = getFontName(),
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = repeatTextColor
                            ),
                        )
                    }

                    alarm.isRepeatEveryday() -> {
                        Text(
                            text = stringResource(id = R.string.repeating),
                            fontWeight = FontWeight.Normal,
                            fontFamily = getFontName(),
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = repeatTextColor
                            ),
                        )
                    }

                    alarm.isWeekends() -> {
                        Text(
                            text = stringResource(id = R.string.weekends),
                            fontWeight = FontWeight.Normal,
                            fontFamily = getFontName(),
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = repeatTextColor
                            ),
                        )
                    }

                    alarm.isWeekdays() -> {
                        Text(
                            text = stringResource(id = R.string.weekdays),
                            fontWeight = FontWeight.Normal,
                            fontFamily = getFontName(),
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = repeatTextColor
                            ),
                        )
                    }

                    else -> {
                        // remember has no key here, so the list of (dayName, dayNumber) pairs is
                        // fetched once while this branch stays in composition.
                        val daysOfWeek = remember { AlarmHelper.getDaysOfWeekByLocale(context) }
                        daysOfWeek.forEach { (dayName, dayNumber) ->
                            val isSelected = alarm.days.contains(dayNumber)
                            // A selected day is bold even when the alarm is off. It only takes the
                            // primary color when it is both selected and active.
                            val dayColor = if (isSelected && isActive.value)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSecondaryContainer
                            val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                            Text(
                                text = dayName,
                                color = dayColor,
                                fontWeight = fontWeight,
                                fontFamily = getFontName(),
                                style = MaterialTheme.typography.titleSmall,
                            )
                        }
                    }
                }
            }
            // The handler replaces alarm.time with hours*60+minutes converted back to
            // milliseconds, which drops leftover seconds and milliseconds. For example, 27,045,500
            // ms splits into 7 h and 30 min and becomes 27,000,000 ms. Hours are not wrapped at
            // 24, so values past a day keep their full hour count. The alarm is mutated in place
            // before updateAlarm receives it.
            Switch(
                checked = isActive.value,
                onCheckedChange = {
                    val data = millisToHourAndMinute(alarm.time)
                    alarm.time = (data.first * 60 + data.second) * 60 * 1000L
                    alarm.enabled = it
                    isActive.value = it
                    alarmModel.updateAlarm(context, alarm)
                },
                colors = SwitchDefaults.colors(),
            )
        }
    }
}

// Converts a day index (0 = Sunday) to a short day name
fun getDayName(day: Int): String {
    // Index 0 is Sunday through 6 for Saturday. Any other value returns "Invalid day" rather than
    // throwing, and that text would then appear in joined lists.
    return when (day) {
        0 -> "Sun"
        1 -> "Mon"
        2 -> "Tues"
        3 -> "Wed"
        4 -> "Thu"
        5 -> "Fri"
        6 -> "Sat"
        else -> "Invalid day"
    }
}

/**
 * Returns a custom relative time string:
 * - "Today" if the alarm is set for today.
 * - "Tomorrow" if the alarm is set for tomorrow.
 * - Otherwise, a comma-separated list of short day names (e.g., "Mon, Tues").
 *
 * @param alarm The Alarm object containing the alarm time and repeating days.
 * @return The custom relative time string.
 */
fun getCustomRelativeTimeString(alarm: Alarm): String {
    // Alarm time as computed by AlarmHelper
    val alarmTime = AlarmHelper.getAlarmTime(alarm)

    // Both calendars use the default time zone and locale, matching the zone DateUtils.isToday
    // checks against.
    val currentTime = Calendar.getInstance()
    val alarmCalendar = Calendar.getInstance().apply { timeInMillis = alarmTime }

    // The today check comes first, so an alarm later today never reads "Tomorrow". If neither
    // matches, the text lists the repeat days rather than the alarm's date. For example, days [1,
    // 3] give "Mon, Wed", and an empty days list gives an empty string.
    return when {
        DateUtils.isToday(alarmTime) -> "Today"
        isTomorrow(currentTime, alarmCalendar) -> "Tomorrow"
        else -> alarm.days.joinToString(", ") { getDayName(it) }
    }
}

/**
 * Returns true if the [target] date is tomorrow compared to [now].
 */
private fun isTomorrow(now: Calendar, target: Calendar): Boolean {
    // The clone keeps the caller's calendar unchanged. Adding to DAY_OF_YEAR rolls into the next
    // year on the last day of a year, which is why both YEAR and DAY_OF_YEAR are compared below.
    val tomorrow = (now.clone() as Calendar).apply {
        add(Calendar.DAY_OF_YEAR, 1)
    }
    return tomorrow.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
            tomorrow.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)
}

/**
 * Splits a time in milliseconds into whole hours and the remaining minutes.
 */
fun millisToHourAndMinute(timeInMillis: Long): Pair<Int, Int> {
    // Integer division truncates the milliseconds away, then whole hours are taken. Minutes come
    // from the seconds left over within the hour. For 27,045,500 ms: 27,045 s gives 7 h, then
    // 1,845 s gives 30 min.
    val totalSeconds = timeInMillis / 1000

    val hours = (totalSeconds / 3600).toInt()
    val minutes = ((totalSeconds % 3600) / 60).toInt()

    return Pair(hours, minutes)
}
