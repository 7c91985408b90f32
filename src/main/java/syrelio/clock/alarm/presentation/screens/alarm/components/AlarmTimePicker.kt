/*
 * Lets the user pick an alarm's hour and minute, adding an AM/PM column when the device uses
 * 12-hour time. The hour and AM/PM choices are combined into a 0–23 hour in totalHour, and every
 * change to it is reported through onHoursChanged. Minutes go straight to onMinutesChanged.
 * MeridiemPicker reports its selection from a LaunchedEffect, so it also fires once on first
 * composition, which re-reports the starting hour.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.presentation.screens.timer.components.ScrollTimePicker

import android.text.format.DateFormat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable
fun AlarmTimePicker(
    hours: Int,
    minutes: Int,
    onHoursChanged: (Int) -> Unit,
    onMinutesChanged: (Int) -> Unit
) {
    val context = LocalContext.current
    // This is read once and remembered, so changing the system 12/24-hour setting while the picker
    // is shown has no effect here.
    val is24Hour = remember { DateFormat.is24HourFormat(context) }
    // Set from the initial hours; later hour changes do not move it, only the AM/PM picker does.
    var meridiem by remember { mutableStateOf(if (hours >= 12) Meridiem.PM else Meridiem.AM) }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row {
            // Holds the combined 0–23 hour so that a later AM/PM switch can shift it. It starts
            // from the initial hours and is not reset when the hours argument changes.
            var totalHour by remember { mutableIntStateOf(hours) }
            ScrollTimePicker(if (is24Hour) hours else hours % 24, {
                // In 12-hour mode, 12 AM becomes 0, 12 PM stays 12 and other PM hours add 12, so 3
                // PM gives 15.
                totalHour = if (is24Hour) it else when (meridiem) {
                    Meridiem.AM -> if (it == 12) 0 else it
                    Meridiem.PM -> if (it == 12) 12 else (it + 12)
                }
                onHoursChanged(totalHour)
            }, if (is24Hour) 24 else 12, if (is24Hour) 0 else 1)
            Spacer(Modifier.width(16.dp))
            ScrollTimePicker(minutes, { onMinutesChanged(it) }, 60)
            if (!is24Hour) {
                Spacer(Modifier.width(16.dp))
                MeridiemPicker(meridiem) {
                    meridiem = it
                    // This moves the stored hour into the chosen half of the day and keeps the
                    // clock-face hour, so 3 switched to PM gives 15 and 15 switched to AM gives 3.
                    totalHour = when (it) {
                        Meridiem.AM -> if (totalHour >= 12) totalHour - 12 else totalHour
                        Meridiem.PM -> if (totalHour >= 12) totalHour else totalHour + 12
                    }
                    onHoursChanged(totalHour)
                }
            }
        }
    }
}

@Composable
fun MeridiemPicker(value: Meridiem, onValueChanged: (Meridiem) -> Unit) {
    val primaryColor = MaterialTheme.colorScheme.primary
    val disabledColor = MaterialTheme.colorScheme.primary.copy(0.3f)

    // A large page count started near the middle lets the two entries scroll as if looping
    val initialPage = value.ordinal + 201
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { 400 })
    // The selected entry is the page after the pager's current page
    val currentPage = pagerState.currentPage + 1
    LaunchedEffect(currentPage) {
        // The odd offset 201 makes the first selected page's parity match the ordinal: PM gives
        // 202 + 1 = 203, which is odd, so index 1.
        onValueChanged(Meridiem.entries[currentPage % 2])
    }
    VerticalPager(
        pagerState,
        Modifier.height(224.dp),
        pageSize = PageSize.Fixed(64.dp),
        pageSpacing = 16.dp,
    ) { page ->
        Text(
            Meridiem.entries[page % 2].name,
            color = if (page == currentPage) primaryColor else disabledColor,
            style = MaterialTheme.typography.displayMedium
        )
    }
}
