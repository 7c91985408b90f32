/*
 * Renders one timer as a card with its label, remaining time, progress bar and controls, plus two
 * dialogs it can open. The display reads state held in TimerObject (currentPosition, label and
 * state). Every change goes through TimerModel by timer id: pause or resume, stop, label, vibrate
 * and ringtone. Stopping also stops ringing on a RingingToneModel taken from the ViewModel store.
 * The ringtone picker needs the write-settings permission; if it is missing, the system settings
 * screen opens, and the picker is shown on return only if the permission was granted.
 */
package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.TimerObject
import syrelio.clock.alarm.domain.model.WatchState
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.components.ClickableIcon
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.features.RingtonePickerDialog
import syrelio.clock.alarm.presentation.screens.timer.model.RingingToneModel
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import syrelio.clock.alarm.util.extensions.addZero

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun TimerItem(
    timer: TimerObject,
    timerModel: TimerModel,
) {
    val context = LocalContext.current
    // The cast requires the composition's context to be an Activity and throws otherwise; the
    // activity is used for the permission check and for its package name.
    val activity = LocalContext.current as Activity
    // Remaining time in milliseconds split into hours, minutes and seconds
    val hours = timer.currentPosition.value.toInt() / 3600000
    val minutes = (timer.currentPosition.value.toInt() % 3600000) / 60000
    val seconds = (timer.currentPosition.value.toInt() % 60000) / 1000
    // Both flags are remembered per item and survive recomposition, but they reset when the item
    // leaves the composition.
    var showLabelEditor by remember { mutableStateOf(false) }
    var showRingtoneEditor by remember { mutableStateOf(false) }
    // Called without a key, so every TimerItem under the same ViewModel store owner gets the same
    // RingingToneModel instance.
    val ringingToneModel = viewModel<RingingToneModel>(factory = RingingToneModel.factory)
    // The result code is ignored; on return from system settings the permission is checked again,
    // and the picker opens only if it is now granted.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (Settings.System.canWrite(activity)) {
            showRingtoneEditor = true
        }
    }
    Card(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.elevatedCardColors().copy(
            containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
        )
    ) {
        Column {
            Row(modifier = Modifier.padding(16.dp)) {
                Column {
                    // The label line appears only when a label is set; a null label leaves just
                    // the time.
                    timer.label.value?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.headlineLarge,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            fontFamily = fontName
                        )
                    }
                    Text(
                        "$hours:${minutes.addZero()}:${seconds.addZero()}",
                        style = MaterialTheme.typography.displaySmall,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontName
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                ClickableIcon(
                    icon = Icons.Default.Edit,
                ) {
                    showLabelEditor = true
                }
                ClickableIcon(
                    icon = Icons.Default.Notifications,
                ) {
                    // Changing the ringtone needs the write-settings permission
                    if (Settings.System.canWrite(activity)) {
                        showRingtoneEditor = true
                    } else {
                        // Opens the system page where the user lets this app modify system
                        // settings, aimed at this package by a package: URI.
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        intent.data = Uri.parse("package:${activity.packageName}")
                        launcher.launch(intent)
                    }
                }
                ClickableIcon(
                    icon = Icons.Default.Close,
                ) {
                    // Ringing is stopped on the shared RingingToneModel before the model stops
                    // this timer by id.
                    ringingToneModel.stopRinging()
                    timerModel.stopTimer(context, timer.id)
                }
                // Toggles through pauseResumeTimer; the icon shows Pause while the state is
                // RUNNING and Play in every other state.
                FilledIconButton(onClick = {
                    timerModel.pauseResumeTimer(context, timer.id)
                }) {
                    Icon(
                        if (timer.state.value == WatchState.RUNNING) {
                            Icons.Default.Pause
                        } else {
                            Icons.Default.PlayArrow
                        }, contentDescription = null
                    )
                }
            }
            // Fraction of time left, falling from 1 toward 0; e.g. 30,000 of 60,000 ms gives 0.5.
            // It is passed as a lambda, so the indicator reads the value itself rather than at
            // this call.
            LinearProgressIndicator(
                progress = {
                    timer.currentPosition.value.toFloat() / timer.initialPosition.toFloat()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .height(8.dp),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.25f),
                strokeCap = StrokeCap.Round,
            )
        }
    }
    if (showLabelEditor) {
        // Seeded from the current label, or empty when there is none, each time the dialog opens,
        // because leaving this branch drops the remembered value.
        val newLabel = remember {
            mutableStateOf(timer.label.value ?: "")
        }
        AlertDialog(
            onDismissRequest = { showLabelEditor = false },
            confirmButton = {
                DialogButton(
                    resource = android.R.string.ok
                ) {
                    // Saves the text by id through the model; the local text is reset before the
                    // dialog closes.
                    timerModel.updateLabel(timer.id, newLabel.value)
                    newLabel.value = ""
                    showLabelEditor = false
                }
            },
            dismissButton = {
                DialogButton(
                    resource = android.R.string.cancel
                ) {
                    // Cancel discards the edit without touching the timer.
                    newLabel.value = ""
                    showLabelEditor = false
                }
            },
            title = labelContentMedium,
            text = {
                OutlinedTextField(
                    value = newLabel.value,
                    onValueChange = { newLabel.value = it },
                    label = labelContentNormal,
                )
            }
        )
    }
    if (showRingtoneEditor) {
        // A selection writes the URI into the TimerObject directly and also passes it to
        // updateRingtone; the first argument of the selection callback is ignored.
        RingtonePickerDialog(
            onDismissRequest = {
                showRingtoneEditor = false
            },
            bottomContent = {
                Row(
                    modifier = Modifier.align(Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The vibrate checkbox shows timer.vibrate and sends each change to
                    // updateVibrate by id.
                    Checkbox(
                        checked = timer.vibrate,
                        onCheckedChange = {
                            timerModel.updateVibrate(timer.id, it)
                        },
                    )
                    Text(
                        text = stringResource(id = R.string.vibrate),
                        fontWeight = FontWeight.Medium,
                        fontFamily = fontName,
                    )
                }
            },
            onSelection = { _, uri ->
                timer.ringtone = uri
                timerModel.updateRingtone(timer.id, uri)
            }
        )
    }
}

/**
 * Title of the label dialog in medium weight; labelContentNormal below shows the same string in
 * normal weight as the text field's label.
 */
private val labelContentMedium: @Composable () -> Unit = {
    val labelText = stringResource(id = R.string.label)
    Text(
        text = labelText,
        fontWeight = FontWeight.Medium,
        fontFamily = fontName
    )
}

/**
 * Label of the text field inside the label editor dialog.
 */
private val labelContentNormal: @Composable () -> Unit = {
    val labelText = stringResource(id = R.string.label)
    Text(
        text = labelText,
        fontWeight = FontWeight.Normal,
        fontFamily = fontName
    )
}
