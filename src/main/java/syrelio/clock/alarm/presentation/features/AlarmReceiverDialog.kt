/*
 * Shows the alarm settings sheet for the given alarm once and hides it for good after dismissal.
 * Each save is handed to the shared AlarmModel's createAlarm along with the caller's context.
 */
package syrelio.clock.alarm.presentation.features

import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.screens.alarm.components.AlarmSettingsSheet
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun AlarmReceiverDialog(
    context: Context,
    alarm: Alarm,
    onDismiss: () -> Unit = {}
) {
    // Remembered across recompositions, so once dismissal sets this false the sheet stays hidden.
    // onSave leaves this flag unchanged.
    var showDialog by remember { mutableStateOf(true) }
    val model: AlarmModel = viewModel()

    if (showDialog) {
        AlarmSettingsSheet(
            onDismissRequest = {
                showDialog = false
                onDismiss()
            },
            currentAlarm = alarm,
            onSave = { model.createAlarm(context, it) }
        )
    }
}
