package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Refreshes the zone's date and time once a second while the producer is active.
internal suspend fun ProduceStateScope<Pair<String, String>>.updateDateTime(
    clockModel: ClockModel,
    timeZone: TimeZone,
) {
    // The loop stops once the producing coroutine is cancelled.
    while (isActive) {
        value = clockModel.getDateWithOffset(timeZone.zoneId)
        // Ticks are not aligned to whole seconds, so the display may lag.
        delay(1000)
    }
}
