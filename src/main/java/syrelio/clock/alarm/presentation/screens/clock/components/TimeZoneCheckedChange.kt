/*
 * Builds a handler for one zone that adds it to the state list when checked and removes its first
 * equal entry when unchecked; adding twice stores it twice.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import androidx.compose.runtime.snapshots.SnapshotStateList

val TimeZoneCheckedChange: (SnapshotStateList<TimeZone>, TimeZone) -> (Boolean) -> Unit = { newTimeZones, zone ->
    { checked ->
        if (!checked) {
            newTimeZones.remove(zone)
        } else {
            newTimeZones.add(zone)
        }
    }
}
