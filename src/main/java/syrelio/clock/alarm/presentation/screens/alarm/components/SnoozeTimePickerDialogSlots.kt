/*
 * Supplies the snooze time picker dialog's title as a stored composable lambda showing a bold
 * string resource in the app font.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.fontName
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Object fields give callers one shared lambda instance.
 */
internal object SnoozeTimePickerDialogSlots {
    // Dialog title
    internal val title: @Composable () -> Unit = {
        Text(
            stringResource(R.string.select_snooze_time),
            fontWeight = FontWeight.Bold,
            fontFamily = fontName
        )
    }
}
