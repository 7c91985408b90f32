/*
 * Shows one world-clock card that can be swiped from start to end to ask for its removal. The
 * swipe never dismisses the row; it only raises a local flag that opens a confirmation dialog. The
 * zone is deleted through the clock model only when the confirm button is pressed.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WorldClockItem(
    clockModel: ClockModel,
    timeZone: TimeZone
) {

    // The flag is local to this item and is not kept across configuration changes, because plain
    // remember is used.
    var showDeletionDialog by remember { mutableStateOf(false) }

    // The confirm callback always returns false, so the box springs back instead of staying
    // dismissed. A start-to-end swipe only sets the dialog flag, and the end-to-start direction is
    // disabled below.
    SwipeToDismissBox(
        state = rememberSwipeToDismissBoxState(confirmValueChange = {
            if (it == SwipeToDismissBoxValue.StartToEnd) showDeletionDialog = true
            false
        }),
        backgroundContent = {
            val rowScope = this
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()
            ) {
                WorldClockItemTexts.deleteIcon(rowScope)
            }
        },
        enableDismissFromStartToEnd = true,
        enableDismissFromEndToStart = false,
        content = {
            WorldClockCard(clockModel, timeZone)
        }
    )

    if (showDeletionDialog) {
        // Tapping outside the dialog or pressing cancel just clears the flag; only confirm calls
        // deleteTimeZone before closing.
        AlertDialog(
            onDismissRequest = { showDeletionDialog = false },
            confirmButton = {
                DialogButton(
                    resource = android.R.string.ok,
                    onClick = {
                        clockModel.deleteTimeZone(timeZone)
                        showDeletionDialog = false
                    }
                )
            },
            dismissButton = {
                DialogButton(
                    resource = android.R.string.cancel,
                    onClick = { showDeletionDialog = false }
                )
            },
            title = WorldClockItemTexts.deleteDialogTitle,
            text = WorldClockItemTexts.deleteDialogText
        )
    }
}
