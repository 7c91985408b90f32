/*
 * Draws a row of round day toggles in the order given by AlarmHelper for the device locale, and
 * marks each toggle chosen when its day index is in selectedDays. A click builds a new list and
 * passes it to the callback without changing selectedDays, so a toggle changes look only after the
 * caller updates the list it passes in.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.util.AlarmHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The weekday row of the alarm editor. Each change hands the new selection to
 * [onMultipleDaysSelected]; an empty selection means repeat goes off.
 */
@Composable
fun DaysOfWeekSelector(
    selectedDays: SnapshotStateList<Int>,
    onMultipleDaysSelected: (List<Int>) -> Unit
) {
    // Read here because LocalContext can only be read in composable code, not inside the remember
    // block below.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // remember has no keys, so the day list is built once and kept for as long as this row
        // stays in the composition.
        val daysOfWeek = remember { AlarmHelper.getDaysOfWeekByLocale(context = context) }

        // Each pair gives the label to show and the index that is stored in selectedDays and
        // compared against it.
        daysOfWeek.forEach { (weekDayName: String, weekDayIndex: Int) ->
            val isDayChosen = weekDayIndex in selectedDays
            // A chosen day is a filled primary circle with no outline; an unchosen day is
            // transparent with a 1dp primary outline.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .background(
                        color = if (isDayChosen) MaterialTheme.colorScheme.primary else Color.Transparent,
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .border(
                        width = if (isDayChosen) 0.dp else 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = CircleShape
                    )
                    .clickable(
                        enabled = true,
                        onClick = remember(isDayChosen, weekDayIndex) {
                            {
                                // Deselecting the last chosen day hands on an empty list,
                                // which switches repeat off
                                if (isDayChosen) {
                                    if (selectedDays.isNotEmpty()) {
                                        // The minus operator returns a new list without the first
                                        // matching index, for example [1, 3] minus 3 gives [1].
                                        onMultipleDaysSelected(selectedDays - weekDayIndex)
                                    }
                                } else {
                                    // The plus operator appends, so the list follows click order
                                    // rather than weekday order: [5] followed by a click on 2
                                    // gives [5, 2].
                                    onMultipleDaysSelected(selectedDays + weekDayIndex)
                                }
                            }
                        }
                    ),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false,
            ) {
                // Label colour and weight switch with the fill so the text stays readable on both
                // the filled and the transparent circle.
                Text(
                    text = weekDayName,
                    color = if (isDayChosen) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
                    fontWeight = if (isDayChosen) FontWeight.Medium else FontWeight.Normal,
                    fontFamily = fontName
                )
            }
        }
    }
}
