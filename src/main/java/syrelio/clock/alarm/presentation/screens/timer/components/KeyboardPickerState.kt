package syrelio.clock.alarm.presentation.screens.timer.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** The hours and minutes typed into a [KeyboardTimePicker]. */
class KeyboardPickerState(hours: Int = 0, minutes: Int = 0) {
    var hours by mutableIntStateOf(hours)
    var minutes by mutableIntStateOf(minutes)
}
