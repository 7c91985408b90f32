package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Draws the zone at an index as a card, always passing false; index must lie within items.
 */
private class TimeZoneItemContent(
    private val items: List<TimeZone>,
    private val onSelectTimeZone: (TimeZone) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Any change reported by the card selects its time zone
        TimeZoneCard(item, false) {
            onSelectTimeZone(item)
        }
    }
}

/** A zone row of the single-zone picker: the card without its selection icon. */
@Composable
fun TimeZoneItem(timeZone: TimeZone, onClick: () -> Unit) {
    TimeZoneCard(zone = timeZone, showIcon = false) { onClick() }
}
