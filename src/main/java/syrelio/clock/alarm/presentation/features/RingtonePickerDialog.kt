/*
 * Shows a ringtone chooser dialog. It lists sounds held by a view model, lets the user preview an
 * entry from its icon, and reports a choice to the caller as a name and a Uri. A second path opens
 * a system picker for audio files and reports the picked file the same way. Every route that ends
 * the dialog calls onDismissRequest, and the button routes stop any preview first; the caller
 * decides whether the dialog stays shown.
 */
package syrelio.clock.alarm.presentation.features

import syrelio.clock.alarm.R
import syrelio.clock.alarm.presentation.components.ClickableIcon
import syrelio.clock.alarm.presentation.components.DialogButton
import syrelio.clock.alarm.presentation.screens.timer.model.RingingToneModel
import syrelio.clock.alarm.util.PickPersistentFileContract
import syrelio.clock.alarm.util.extensions.getContentFileName
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * isNotification is nullable, and only an explicit true picks the notification list, so null and
 * false both show the regular sounds. onSelection is followed at once by onDismissRequest, so the
 * caller should treat a selection as closing the dialog.
 */
@Composable
fun RingtonePickerDialog(
    isNotification: Boolean? = false,
    onDismissRequest: () -> Unit,
    bottomContent: @Composable() (ColumnScope.() -> Unit) = {},
    onSelection: (String, Uri) -> Unit,
) {
    val context = LocalContext.current
    // The model is scoped to the enclosing ViewModelStoreOwner, so its sound lists and preview
    // state outlive recomposition of this dialog.
    val model = viewModel<RingingToneModel>(factory = RingingToneModel.factory)
    // A cancelled pick gives a null uri, which returns early and leaves the dialog open without
    // calling either callback.
    val pickSoundFile = rememberLauncherForActivityResult(PickPersistentFileContract()) { uri ->
        val uri = uri ?: return@rememberLauncherForActivityResult
        // When no file name can be read, an empty string is passed, so onSelection must accept a
        // blank name.
        val name = context.getContentFileName(uri) ?: ""
        onSelection(name, uri)
        onDismissRequest()
    }

    AlertDialog(
        onDismissRequest = {
            model.stopRinging()
            onDismissRequest()
        },
        confirmButton = {
            DialogButton(R.string.cancel) {
                model.stopRinging()
                onDismissRequest()
            }
        },
        dismissButton = {
            DialogButton(R.string.custom_file) {
                // The preview is stopped before the picker opens; the dialog itself stays until a
                // file comes back or the user cancels.
                model.stopRinging()
                pickSoundFile.launch(arrayOf("audio/*"))
            }
        },
        title = {
            Text(stringResource(R.string.select_ringtone))
        },
        text = {
            val sounds = if (isNotification == true) model.notificationSounds else model.sounds
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 400.dp, max = 500.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty list is taken as not yet loaded, so a spinner shows in place of both
                // the list and bottomContent.
                if (sounds.isEmpty()) {
                    CircularProgressIndicator()
                } else {
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each entry is destructured into name and uri, so the element type must
                        // provide component1 and component2 in that order.
                        items(sounds) { (name, uri) ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .clickable {
                                        // A row tap selects directly and closes the dialog in one
                                        // step.
                                        onSelection(name, uri)
                                        onDismissRequest()
                                    }
                                    .padding(horizontal = 10.dp, vertical = 2.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Text(name)
                                Spacer(Modifier.weight(1f))
                                // The icon asks the model to play this entry's uri with the
                                // current context as a preview.
                                ClickableIcon(icon = Icons.Default.NotificationsActive) {
                                    model.playRingingTone(context, uri)
                                }
                            }
                        }
                    }
                    // bottomContent is drawn only after sounds are present, under the list, which
                    // takes the remaining height through its weight.
                    Spacer(Modifier.height(16.dp))
                    bottomContent()
                }
            }
        })
}
