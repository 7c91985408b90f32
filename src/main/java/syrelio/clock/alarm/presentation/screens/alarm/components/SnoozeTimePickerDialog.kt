/*
 * Shows a dialog for choosing a snooze length in minutes and reports the chosen value when OK is
 * pressed. The scroll picker writes each value it reports into remembered state. The OK button
 * passes that state to onTimeSet, while dismissing calls onDismissRequest without reporting a
 * value. If the picker is never moved, OK returns currentTime unchanged.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.getFontName
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.screens.timer.components.ScrollTimePicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * currentTime seeds both the remembered value and the picker's starting position. A later change
 * to currentTime does not reset the remembered value, because remember has no key.
 */
@Composable
fun SnoozeTimePickerDialog(
    onDismissRequest: () -> Unit,
    currentTime: Int,
    onTimeSet: (Int) -> Unit
) {

    // Remembered state for the picked value, so a recomposition keeps it; it is only read when the
    // confirm button is pressed
    var newTime by remember { mutableIntStateOf(currentTime) }

    // Only a confirm button is given, so leaving without saving means dismissing the dialog.
    // Pressing OK does not close it here. The dialog stays shown until the caller stops composing
    // it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            DialogButton(android.R.string.ok, onClick = { onTimeSet(newTime) })
        },
        title = {
            Text(
                text = stringResource(R.string.select_snooze_time),
                fontFamily = getFontName(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleLarge
            )
        },
        text = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The picker starts from currentTime, not from newTime. Its maxValue and offset
                // arguments are fixed here at 120 and 1.
                ScrollTimePicker(
                    initialValue = currentTime,
                    onValueChanged = {
                        newTime = it
                    },
                    maxValue = 120,
                    offset = 1
                )


                Spacer(modifier = Modifier.width(8.dp))

                // The bottom padding lifts the unit label within the vertically centred row.
                Text(
                    modifier = Modifier.padding(bottom = 12.dp),
                    text = stringResource(R.string.minutes),
                    fontFamily = getFontName(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
    )
}


/**
 * Shows the dialog at a starting value of 10 with empty callbacks, so pressing OK or dismissing
 * does nothing.
 */
@Composable
private fun SnoozePickerPreview() {
    SnoozeTimePickerDialog(
        onDismissRequest = {},
        currentTime = 10,
        onTimeSet = {}
    )
}
