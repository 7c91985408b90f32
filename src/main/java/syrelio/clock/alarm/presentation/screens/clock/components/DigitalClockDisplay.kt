/*
 * Shows a clock header that redraws a formatted date-time string once a second and, when an alarm
 * is passed, adds a line with the alarm's next date and its time. A produceState coroutine polls
 * TimeHelper for the current zone time. The second component of that result is split on " |": the
 * first piece is drawn large and any second piece smaller beside it.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.util.TimeHelper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun DigitalClockDisplay(
    alarm: Alarm?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Digital clock state
        val dateTime by produceState(
            initialValue = TimeHelper.formatDateTime(TimeHelper.getTimeByZone())
        ) {
            // produceState was given no keys, so this loop starts once. It stops when the
            // composable leaves composition and its producer coroutine is cancelled.
            while (isActive) {
                value = TimeHelper.formatDateTime(TimeHelper.getTimeByZone())
                delay(1000L) // Update every second
            }
        }
        // This is a literal split, not a regex. For example, "A |B" gives ["A", "B"]. Text without
        // " |" gives a one-element list, so only the large Text appears. Any pieces after the
        // second are not shown.
        val formattedDateParts = dateTime.second.split(" |")
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            if (formattedDateParts.isNotEmpty()) {
                Text(
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                    ),
                    text = formattedDateParts[0],
                    fontFamily = fontName,
                    fontWeight = FontWeight.Bold,
                    fontSize = 60.sp,
                )
            }
            // The bottom padding lifts the smaller text above the bottom edge of the
            // Bottom-aligned row, so it sits beside the large text.
            if (formattedDateParts.size > 1) {
                Text(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        bottom = 12.dp,
                    ),
                    style = MaterialTheme.typography.bodyLarge,
                    text = formattedDateParts[1],
                    fontFamily = fontName,
                    fontWeight = FontWeight.Medium,
                    fontSize = 20.sp,
                )
            }
        }
        // When alarm is null, nothing is drawn below the clock. The next alarm time is recomputed
        // each time this scope recomposes, and the clock ticks cause such recompositions.
        alarm?.let { alarm ->
            val nextAlarmTime = TimeHelper.getNextAlarmTime(alarm)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the date of the next occurrence, taken from nextAlarmTime.
                Text(
                    text = TimeHelper.millisToDate(nextAlarmTime),
                    fontFamily = fontName,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = " • ",
                    fontFamily = fontName,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Formats alarm.time itself, not nextAlarmTime, so this shows the alarm's set time
                // next to the computed date.
                Text(
                    text = TimeHelper.millisToFormatted(alarm.time),
                    fontFamily = fontName,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
