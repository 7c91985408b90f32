/*
 * Shows a done-icon button that writes the edited zone list into the clock model and then closes
 * the dialog.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

@Composable
fun TimeZoneConfirmButton(
    onDismissRequest: () -> Unit,
    clockModel: ClockModel,
    newTimeZones: SnapshotStateList<TimeZone>
) {
    // The lambda is rebuilt only when clockModel or onDismissRequest changes, so it keeps the
    // newTimeZones reference captured at that point.
    val onClick = remember(clockModel, onDismissRequest) {
        {
            clockModel.timeZones = newTimeZones
            onDismissRequest()
        }
    }
    IconButton(
        onClick = onClick
    ) {
        Icon(Icons.Default.Done, null)
    }
}
