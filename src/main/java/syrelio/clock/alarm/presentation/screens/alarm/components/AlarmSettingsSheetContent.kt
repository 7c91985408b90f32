/*
 * Builds the full-screen alarm editor shown inside a Compose dialog and turns the user's edits
 * into an updated Alarm. The constructor receives the caller's MutableState objects and keeps them
 * as delegated properties, so reads and writes here go straight to state the caller also holds.
 * invoke() renders the time picker, repeat days, label, sound, vibration and snooze controls, with
 * Cancel and Save buttons below them. Save calls saveAlarm(), which copies currentAlarm with the
 * current values, passes the result to onSave and then calls onDismissRequest. Non-premium users
 * without READ_PHONE_STATE also see a native ad under the buttons.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.admodule.BannerAdCustom
import syrelio.clock.alarm.admodule.NATIVE_ID
import syrelio.clock.alarm.admodule.NATIVE_NON_CDO_ID
import syrelio.clock.alarm.admodule.isPremium
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.components.SwitchItem
import syrelio.clock.alarm.presentation.components.SwitchWithDivider
import syrelio.clock.alarm.presentation.screens.clock.components.applyTransparentDialogWindowStyle
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EventRepeat
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.zIndex
import coder.apps.space.library.extension.hasPermissions
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Hours and minutes arrive as plain IntRef holders rather than Compose state, so the picker writes
 * into them silently and saveAlarm() reads them at save time. The list of chosen days is shared
 * with the caller and changed in place.
 */
class AlarmSettingsSheetContent(
    private val activity: Activity,
    private val hours: Ref.IntRef,
    private val minutes: Ref.IntRef,
    private val systemSettingLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    repeatState: MutableState<Boolean>,
    private val chosenDays: SnapshotStateList<Int>,
    private val context: Context,
    labelState: MutableState<String>,
    soundNameState: MutableState<String?>,
    soundEnabledState: MutableState<Boolean>,
    showRingtoneDialogState: MutableState<Boolean>,
    vibrationEnabledState: MutableState<Boolean>,
    snoozeMinutesState: MutableState<Int>,
    snoozeEnabledState: MutableState<Boolean>,
    showSnoozeDialogState: MutableState<Boolean>,
    private val onDismissRequest: () -> Unit,
    private val currentAlarm: Alarm,
    private val onSave: (Alarm) -> Unit,
    soundUriState: MutableState<String?>,
) {
    /**
     * Each delegated property reads and writes the caller's MutableState, so a change made here
     * recomposes every reader of that state, not only this sheet.
     */
    private var repeat by repeatState
    private var label by labelState
    /**
     * Sound name, snooze minutes and sound URI are read-only here; they are only displayed and
     * then copied into the saved Alarm.
     */
    private val soundName by soundNameState
    private var soundEnabled by soundEnabledState
    private var showRingtoneDialog by showRingtoneDialogState
    private var vibrationEnabled by vibrationEnabledState
    private val snoozeMinutes by snoozeMinutesState
    private var snoozeEnabled by snoozeEnabledState
    private var showSnoozeDialog by showSnoozeDialogState
    private val soundUri by soundUriState

    /**
     * As an operator, invoke lets a constructed instance be called like a composable, e.g.
     * AlarmSettingsSheetContent(...)().
     */
    @Composable
    operator fun invoke() {
        val view = LocalView.current
        // This content must be hosted in a Compose Dialog, whose view parent implements
        // DialogWindowProvider; in any other host the cast throws ClassCastException.
        val dialogWindow = (view.parent as DialogWindowProvider).window

        // Keyed on Unit, so the window styling runs once when the sheet enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            dialogWindow.applyTransparentDialogWindowStyle()
        }

        val scrollState = rememberScrollState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .zIndex(10f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // weight(1f) gives the scrolling settings all the height left after the button row
                // and ad, so the buttons stay on screen however long the list grows.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    Column(modifier = Modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                        // Writing an IntRef does not trigger recomposition; the picker is passed
                        // the values current at this composition and reports changes through the
                        // two setters.
                        AlarmTimePicker(
                            hours.element, minutes.element,
                            { hours.element = it },
                            { minutes.element = it })
                        SwitchItem(
                            title = stringResource(R.string.repeat),
                            switchState = repeat,
                            Icon = Icons.Rounded.EventRepeat,
                            onStateChange = {
                                repeat = it
                                if (chosenDays.isEmpty()) chosenDays.add(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) else chosenDays.clear()
                            })
                        // The day selector is shown only while repeat is on and animates in and
                        // out when the switch changes.
                        AnimatedVisibility(repeat) {
                            DaysOfWeekSelector(
                                selectedDays = chosenDays,
                                onMultipleDaysSelected = { days ->
                                    if (days.isEmpty()) {
                                        repeat = false
                                    } else {
                                        // Clear plus addAll replaces the contents of the same
                                        // SnapshotStateList instance, so the caller, which holds
                                        // that list, sees the new days.
                                        chosenDays.clear()
                                        chosenDays.addAll(days)
                                    }
                                }
                            )
                        }
                        Row(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label is single-line and stored as typed; blank handling happens
                            // only when the alarm is saved.
                            TextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = label,
                                onValueChange = { label = it },
                                placeholder = {
                                    Text(
                                        modifier = Modifier.fillMaxWidth(),
                                        text = stringResource(R.string.placeholder_label),
                                        maxLines = 1
                                    )
                                },
                                leadingIcon = {
                                    Text(
                                        text = stringResource(R.string.label),
                                        maxLines = 1
                                    )
                                },
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = MaterialTheme.colorScheme.onPrimary,
                                    unfocusedContainerColor = MaterialTheme.colorScheme.onPrimary
                                )
                            )
                        }
                        // The row text falls back to the default-sound string when no sound name
                        // is set. The switch toggles soundEnabled on its own, separately from the
                        // icon that opens the picker.
                        SwitchWithDivider(
                            title = stringResource(R.string.sound),
                            content = (soundName ?: stringResource(R.string.default_sound)),
                            Icon = ImageVector.vectorResource(R.drawable.ic_icon_sound),
                            onIconClick = {
                                // The ringtone picker needs write-settings access
                                if (Settings.System.canWrite(activity)) showRingtoneDialog =
                                    true
                                else {
                                    // Opens the system write-settings screen for this app's
                                    // package. This path does not set showRingtoneDialog, so the
                                    // picker does not open here after permission is granted; what
                                    // happens next is up to the launcher's result callback.
                                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                                        data = Uri.parse("package:${activity.packageName}")
                                        systemSettingLauncher.launch(this)
                                    }
                                }
                            },
                            switchState = soundEnabled,
                            onStateChange = { soundEnabled = it })
                        SwitchItem(
                            title = stringResource(R.string.vibrate),
                            switchState = vibrationEnabled,
                            Icon = ImageVector.vectorResource(R.drawable.ic_icon_vibrate),
                            onStateChange = { vibrationEnabled = it })
                        // snoozeMinutes is used twice: once to choose the plural form and once as
                        // the format argument, so a value of 1 and a value of 5 pick different
                        // forms of the minutes string.
                        SwitchWithDivider(
                            title = stringResource(R.string.snooze),
                            content = pluralStringResource(R.plurals.minutes, snoozeMinutes, snoozeMinutes),
                            Icon = ImageVector.vectorResource(R.drawable.ic_icon_snooze),
                            onIconClick = { showSnoozeDialog = true },
                            switchState = snoozeEnabled,
                            onStateChange = { snoozeEnabled = it })
                    }
                }
                // The button row sits outside the scrolling column, so it stays fixed at the
                // bottom while the settings scroll.
                Row(modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top)
                {
                    // Cancel only dismisses. Edits already written to the shared states are not
                    // rolled back here.
                    Button(
                        modifier = Modifier
                            .weight(0.5f)
                            .height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.onPrimaryContainer,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                        ),
                        onClick = {
                            onDismissRequest()
                        }) {
                        Text(
                            text = stringResource(R.string.cancel),
                            modifier = Modifier,
                            softWrap = false,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                    // The Alarm is built and handed to onSave before the dismiss callback runs, so
                    // it reflects the values on screen at the moment of the tap.
                    Button(
                        modifier = Modifier
                            .weight(0.5f)
                            .height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        onClick = {
                            onSave(saveAlarm())
                            onDismissRequest()

                        }) {
                        Text(
                            text = stringResource(R.string.save),
                            modifier = Modifier,
                            softWrap = false,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }

                }


                    // The ad box is composed only when the user is not premium and
                    // READ_PHONE_STATE is not granted. Both checks are evaluated on every
                    // recomposition.
                    if(!activity.isPremium() && !activity.hasPermissions(READ_PHONE_STATE)){
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.TopStart
                        ) {
                            BannerAdCustom(
                                "NATIVE_ALL",
                                arrayListOf(
                                    if(!activity.isPremium() && !activity.hasPermissions(READ_PHONE_STATE))
                                        NATIVE_NON_CDO_ID
                                    else
                                        NATIVE_ID
                                )
                            )
                        }
                    }

            }
        }
    }

    /**
     * Because this copies currentAlarm, every field not set below, such as its identity and
     * enabled flag, keeps its existing value. Days are taken from the list as they stand, even
     * when repeat is off.
     */
    private fun saveAlarm(): Alarm {
        // time is milliseconds since midnight. For example, 07:30 gives (7 × 60 + 30) × 60 ×
        // 1000 = 27,000,000. A blank label is stored as null, and the days are saved as a sorted
        // copy in ascending order. soundEnabled takes its value from the sound switch.
        return currentAlarm.copy(
            // Time of day in milliseconds
            time = (hours.element * 60 + minutes.element) * 60 * 1000L,
            label = label.ifBlank { null },
            days = chosenDays.sorted(),
            vibrate = vibrationEnabled,
            soundName = soundName,
            soundUri = soundUri,
            repeat = repeat,
            snoozeEnabled = snoozeEnabled,
            snoozeMinutes = snoozeMinutes,
            soundEnabled = soundEnabled
        )
    }

}
