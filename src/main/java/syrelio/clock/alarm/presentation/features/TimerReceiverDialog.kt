/*
 * Asks the user to confirm starting a timer for the given duration in seconds, using an alert
 * dialog that shows once. Confirming asks TimerModel to start the timer with the current context.
 * Outside-tap dismissal, OK and Cancel each hide the dialog and then call onDismissRequest.
 */
package syrelio.clock.alarm.presentation.features

import syrelio.clock.alarm.R
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel

import android.text.format.DateUtils

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun TimerReceiverDialog(
    duration: Int,
    onDismissRequest: () -> Unit = {},
) {
    // Remembered local flag, so the dialog disappears at once on any exit, even while the caller
    // keeps composing this function.
    var showDialog by remember { mutableStateOf(true) }
    val model: TimerModel = viewModel()
    // Read from composition because startTimer needs a Context and this function takes none as a
    // parameter.
    val context = LocalContext.current
    if (showDialog) {
        // The body text passes duration through DateUtils.formatElapsedTime, so 90 seconds shows
        // as 01:30 inside the duration_seconds string.
        AlertDialog(
            onDismissRequest = {
                showDialog = false
                onDismissRequest()
            },
            confirmButton = {
                DialogButton(
                    android.R.string.ok
                ) {
                    // The start request is made before the dialog hides and the caller is
                    // notified.
                    model.startTimer(context, duration)
                    showDialog = false
                    onDismissRequest()
                }
            },
            dismissButton = {
                DialogButton(
                    android.R.string.cancel
                ) {
                    // Cancel only hides the dialog and notifies the caller; no timer is started.
                    showDialog = false
                    onDismissRequest()
                }
            },
            title = {
                Text(text = stringResource(id = R.string.timer))
            },
            text = {
                Text(
                    text = stringResource(
                        id = R.string.duration_seconds,
                        DateUtils.formatElapsedTime(duration.toLong())
                    )
                )
            }
        )
    }
}
