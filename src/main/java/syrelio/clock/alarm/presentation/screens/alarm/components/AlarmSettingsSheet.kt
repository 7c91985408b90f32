/*
 * Shows a full-width dialog for editing an alarm: local Compose state is seeded from the given
 * alarm and handed to AlarmSettingsSheetContent, whose returned composable runs inside the dialog.
 * Ringtone choice depends on WRITE_SETTINGS, because the settings launcher's callback rechecks
 * that permission and only then sets the flag that shows RingtonePickerDialog. The snooze picker
 * reads and writes snoozeMinutes and hides itself through showSnoozePicker.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.features.RingtonePickerDialog
import syrelio.clock.alarm.presentation.screens.timer.model.RingingToneModel
import syrelio.clock.alarm.util.TimeHelper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.jvm.internal.Ref

@Composable
fun AlarmSettingsSheet(
    onDismissRequest: () -> Unit,
    currentAlarm: Alarm,
    onSave: (Alarm) -> Unit,
) {
    // The view model is used here only to stop ringtone playback when the picker closes.
    val viewModel: RingingToneModel = viewModel<RingingToneModel>(factory = RingingToneModel.factory)
    val context = androidx.compose.ui.platform.LocalContext.current
    // This composable must be hosted in an Activity context; otherwise this cast throws
    // ClassCastException.
    val activity = context as android.app.Activity

    // Set once WRITE_SETTINGS is granted; shows the ringtone picker
    val showRingtoneDialogState = remember { mutableStateOf(false) }

    val showRingtoneDialog by showRingtoneDialogState

    // Register for activity result to handle settings return
    val settingsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs whenever the user returns from the launched screen, whatever its result code,
            // so permission is judged from canWrite rather than the result.
            val canWrite = android.provider.Settings.System.canWrite(activity)
            if (canWrite) {
                showRingtoneDialogState.value = true
            }
        }

    // remember has no key, so these values are captured on first composition; a later currentAlarm
    // passed to this composable does not reseed them.
    val initialTime = remember { TimeHelper.millisToTime(currentAlarm.time) }
    // A null label is seeded as an empty string; the content stores a blank label as null again.
    val label = remember { mutableStateOf(currentAlarm.label ?: "") }
    val days = remember { currentAlarm.days.toMutableStateList() }
    val vibrate = remember { mutableStateOf(currentAlarm.vibrate) }
    val soundName = remember { mutableStateOf(currentAlarm.soundName) }
    val soundUri = remember { mutableStateOf(currentAlarm.soundUri) }
    val repeat = remember { mutableStateOf(currentAlarm.repeat) }
    val snoozeMinutes = remember { mutableStateOf(currentAlarm.snoozeMinutes) }
    val snoozeEnabled = remember { mutableStateOf(currentAlarm.snoozeEnabled) }
    val soundEnabled = remember { mutableStateOf(currentAlarm.soundEnabled) }
    val showSnoozePicker = remember { mutableStateOf(false) }
    // The time picker writes into these; the content rebuilds the saved time from them.
    val hours = remember { Ref.IntRef().apply { element = initialTime.hours } }
    val minutes = remember { Ref.IntRef().apply { element = initialTime.minutes } }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnClickOutside = false
        )
    ) {
        // The trailing call invokes the composable lambda that AlarmSettingsSheetContent returns.
        AlarmSettingsSheetContent(
            activity, hours, minutes, settingsLauncher, repeat, days, context, label, soundName,
            soundEnabled, showRingtoneDialogState, vibrate, snoozeMinutes, snoozeEnabled,
            showSnoozePicker, onDismissRequest, currentAlarm, onSave, soundUri
        )()
    }

    // Show ringtone picker only after permission is granted
    if (showRingtoneDialog) {
        // Dismissing stops any preview sound and hides the picker; a selection only updates the
        // name and URI, leaving the picker open.
        RingtonePickerDialog(
            onDismissRequest = {
                viewModel.stopRinging()
                showRingtoneDialogState.value = false
            },
            onSelection = { title, uri ->
                soundUri.value = uri.toString()
                soundName.value = title
            }
        )
    }
    if (showSnoozePicker.value) {
        // Setting a value closes the picker just as dismissing does; for example, choosing 10
        // stores 10 in snoozeMinutes and sets showSnoozePicker back to false.
        SnoozeTimePickerDialog(
            onDismissRequest = { showSnoozePicker.value = false },
            currentTime = snoozeMinutes.value,
            onTimeSet = { minutes ->
                snoozeMinutes.value = minutes
                showSnoozePicker.value = false
            }
        )
    }
}
