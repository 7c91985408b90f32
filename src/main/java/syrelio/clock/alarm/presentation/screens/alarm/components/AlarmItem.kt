/*
 * Shows one alarm as a swipeable card and opens a confirmation dialog when the card is swiped; the
 * dialog's OK button deletes the alarm through AlarmModel. A local boolean links the swipe
 * callback to the dialog: a swipe sets it, and confirming, cancelling or dismissing clears it.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun AlarmItem(
    alarm: Alarm,
    alarmModel: AlarmModel,
    context: Context
) {
    // Held with remember, so it survives recomposition but goes back to false once this item
    // leaves composition.
    var showDeletionDialog by remember { mutableStateOf(false) }
    // A swipe in either direction only asks for confirmation; the box itself never settles as dismissed.
    val dismissValueChange = remember {
        { dismissValue: SwipeToDismissBoxValue ->
            when (dismissValue) {
                SwipeToDismissBoxValue.StartToEnd -> showDeletionDialog = true
                SwipeToDismissBoxValue.EndToStart -> showDeletionDialog = true
                SwipeToDismissBoxValue.Settled -> Unit
            }
            // Returning false rejects the proposed value, so the card snaps back to its resting
            // place while the dialog decides.
            false
        }
    }
    SwipeToDismissBox(
        state = rememberSwipeToDismissBoxState(confirmValueChange = dismissValueChange),
        backgroundContent = {},
        content = { AlarmCard(alarm, alarmModel) },
    )

    if (showDeletionDialog) {
        // Keyed on all three captured values, so a recomposed item never deletes a stale alarm.
        val onDeleteConfirm = remember(alarmModel, context, alarm) {
            {
                alarmModel.deleteAlarm(context, alarm)
                showDeletionDialog = false
            }
        }

        val onCancel = remember {
            { showDeletionDialog = false }
        }

        // Title and text are empty, leaving only the two buttons; back or an outside tap only
        // hides the dialog.
        AlertDialog(
            onDismissRequest = onCancel,
            confirmButton = {
                DialogButton(android.R.string.ok, onDeleteConfirm)
            },
            dismissButton = {
                DialogButton(android.R.string.cancel, onCancel)
            },
            title = {},
            text = {}
        )
    }
}
