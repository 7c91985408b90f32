/*
 * Renders one selectable time-zone row for a lazy list. The zone at the given index shows as
 * checked when it is already in the shared pending selection, and toggling the card adds it to or
 * removes it from that list.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

class ItemContentFunction(
    private val items: List<TimeZone>,
    private val newTimeZones: SnapshotStateList<TimeZone>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The selection is read from the snapshot list on each recomposition, so edits made
        // through onSelect redraw the card.
        val selected = item in newTimeZones
        // Adds or removes the zone from the pending selection
        val onSelect: (Boolean) -> Unit = remember(item) {
            { checked -> if (checked) newTimeZones.add(item) else newTimeZones.remove(item) }
        }

        TimeZoneCard(
            zone = item,
            selected = selected,
            onSelectedChange = onSelect
        )
    }
}
