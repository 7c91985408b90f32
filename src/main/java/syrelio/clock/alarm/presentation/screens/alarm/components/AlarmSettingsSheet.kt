package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.features.RingtonePickerDialog
import syrelio.clock.alarm.presentation.screens.timer.model.RingingToneModel
import syrelio.clock.alarm.util.TimeHelper
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun AlarmSettingsSheet(
    onDismissRequest: () -> Unit,
    currentAlarm: Alarm,
    onSave: (Alarm) -> Unit,
) {
    // Obtained outside the Dialog, so the view model belongs to the host's store owner and
    // outlives this sheet. It is used here only to stop the ringtone preview.
    val viewModel: RingingToneModel = viewModel<RingingToneModel>(factory = RingingToneModel.factory)
    val context = androidx.compose.ui.platform.LocalContext.current
    // The cast throws if this composable is hosted under a context that is not an Activity. Both
    // WRITE_SETTINGS checks below depend on it.
    val activity = context as android.app.Activity

    // Set once WRITE_SETTINGS is granted; shows the ringtone picker
    val writeSettingsPermissionPendingState = remember { mutableStateOf(false) }

    val writeSettingsPermissionPending by writeSettingsPermissionPendingState

    // Register for activity result to handle settings return
    val settingsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored because the permission is re-queried directly. If it is
            // still not granted, nothing happens and the picker stays hidden.
            val canWrite = android.provider.Settings.System.canWrite(activity)
            if (canWrite) {
                writeSettingsPermissionPendingState.value = true
            }
        }

    // These remember calls take no keys, so all values are seeded once from currentAlarm. A new
    // currentAlarm passed while the sheet is open is not picked up.
    val initialTime = remember { TimeHelper.millisToTime(currentAlarm.time) }
    // A null label is seeded as an empty string, so saving always writes a non-null label.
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
    // The saved time is rebuilt from these through TimeHelper.timeToMillis.
    var hours by remember { mutableIntStateOf(initialTime.hours) }
    var minutes by remember { mutableIntStateOf(initialTime.minutes) }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnClickOutside = false
        )
    ) {
        // Horizontal padding of the top row is 4% of the screen width. For example, a 400dp-wide
        // screen gets 16dp.
        val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,

            ) {
            // This only resolves inside Dialog content, where the view's parent provides the
            // dialog window.
            val window = (LocalView.current.parent as DialogWindowProvider).window
            // Keyed on the window, so the window setup runs once per dialog window and not on
            // every recomposition.
            LaunchedEffect(window) {
                // Configure window for proper dialog behavior
                window.setDimAmount(0f) // No background dimming
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                // Configure system bars for light theme
                window.statusBarColor = Color.White.toArgb()
                window.navigationBarColor = Color.Transparent.toArgb()

                // Configure system bars appearance for light theme
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val windowInsetsController =
                        WindowInsetsControllerCompat(window, window.decorView)
                    windowInsetsController.isAppearanceLightStatusBars = true
                    windowInsetsController.isAppearanceLightNavigationBars = true
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                // Top Navigation Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .background(MaterialTheme.colorScheme.background)
                        .padding(horizontal = screenWidthDp * 0.04f)
                ) {
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .padding(vertical = card_top_padding)
                            .clickableWithoutRipple { onDismissRequest() },
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontSize = bodyFontSize,
                            color = MaterialTheme.colorScheme.primary,
                            fontFamily = dmSansFont,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.save),
                        modifier = Modifier
                            .padding(vertical = card_top_padding)
                            .clickableWithoutRipple {
                                // copy keeps the id and any field not listed. enabled is carried
                                // over unchanged, so editing never switches the alarm on or off.
                                // days is copied into a plain list, so later edits to the state
                                // list do not reach the saved alarm.
                                onSave(
                                    currentAlarm.copy(
                                        label = label.value,
                                        days = days.toList(),
                                        vibrate = vibrate.value,
                                        soundName = soundName.value,
                                        soundUri = soundUri.value,
                                        repeat = repeat.value,
                                        time = TimeHelper.timeToMillis(hours, minutes),
                                        enabled = currentAlarm.enabled,
                                        snoozeMinutes = snoozeMinutes.value,
                                        snoozeEnabled = snoozeEnabled.value,
                                        soundEnabled = soundEnabled.value
                                    )
                                )
                                // Save also closes the sheet. Cancel only closes it, discarding
                                // every edit.
                                onDismissRequest()
                            },
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontSize = bodyFontSize,
                            color = MaterialTheme.colorScheme.primary,
                            fontFamily = dmSansFont,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }

                // Scrollable Content Section
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    AlarmTimePicker(hours, minutes, { hours = it }, { minutes = it })
                    RoundedSection {
                        EditText(
                            value = label.value,
                            placeholder = "Label",
                            onValueChange = { label.value = it },
                            backgroundColor = MaterialTheme.colorScheme.surface
                        )
                    }
                    // The list is replaced in place, so RepeatSection keeps observing the same
                    // state list instance.
                    RepeatSection(days = days, repeat = repeat, onDaysChange = { days.clear(); days.addAll(it) })
                    NoticationSoundSection(
                        vibrate = vibrate,
                        soundName = soundName,
                        soundUri = soundUri,
                        snoozeMinutes = snoozeMinutes,
                        snoozeEnabled = snoozeEnabled,
                        soundEnabled = soundEnabled,
                        onVibrateChange = { vibrate.value = it },
                        onSoundNameChange = { soundName.value = it },
                        onSoundUriChange = { soundUri.value = it },
                        onOpenRingtoneModal = {
                            // The picker needs WRITE_SETTINGS; ask for it first if missing
                            if (Settings.System.canWrite(activity)) {
                                // When the permission is already granted, the picker opens
                                // directly without a round trip to system settings.
                                writeSettingsPermissionPendingState.value = true
                            } else {
                                // The package URI opens this app's own entry in the write-settings
                                // screen. The result arrives in settingsLauncher.
                                Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    "package:${context.packageName}".toUri()
                                ).also { settingsLauncher.launch(it) }
                            }
                        },
                        onSnoozeMinutesChange = { snoozeMinutes.value = it },
                        onSnoozeEnabledChange = { snoozeEnabled.value = it },
                        onSoundEnabledChange = { soundEnabled.value = it },
                        onOpenSnoozeModal = { showSnoozePicker.value = true }
                    )
                }

            }
        }

    }

    // Show ringtone picker only after permission is granted
    if (writeSettingsPermissionPending) {
        // This is composed outside the sheet's Dialog, so it appears as its own window. Picking a
        // tone updates the fields but does not close the picker. Only dismissal stops the preview
        // and hides it.
        RingtonePickerDialog(
            onDismissRequest = {
                viewModel.stopRinging()
                writeSettingsPermissionPendingState.value = false
            },
            onSelection = { title, uri ->
                soundUri.value = uri.toString()
                soundName.value = title
            }
        )
    }
    // Unlike the ringtone picker, choosing a snooze length closes this picker straight away.
    if (showSnoozePicker.value) {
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
