/*
 * Shows an hours, minutes and seconds picker bound to a TimerModel, with a row of three labels
 * above a row of three ScrollTimePicker controls split by colons. Each picker gets the model's
 * value as read when it first composed, plus a lambda that writes each new pick back into the
 * matching TimerModel property. The model's fields are therefore this composable's only output.
 */
package syrelio.clock.alarm.presentation.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.getFontName
import syrelio.clock.alarm.presentation.screens.timer.components.ScrollTimePicker
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Returns nothing, so callers see the user's choice only through the writes into timerModel.
 */
@Composable
fun TimePickerDial(
    timerModel: TimerModel
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The labels are laid out on their own, 40.dp apart, while the pickers below are 16.dp
        // apart with colons between them, so whether a label sits over its picker depends only on
        // these spacings and the pickers' widths.
        Row(
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.hours),
                color = MaterialTheme.colorScheme.primary,
                fontFamily = getFontName(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = stringResource(R.string.minutes),
                color = MaterialTheme.colorScheme.primary,
                fontFamily = getFontName(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = stringResource(R.string.seconds),
                color = MaterialTheme.colorScheme.primary,
                fontFamily = getFontName(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(Modifier.height(32.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // remember has no keys, so timerModel.hours is read once, on entering composition, and
            // a later change made elsewhere does not reach this argument until the dial leaves and
            // re-enters composition.
            ScrollTimePicker(
                remember { timerModel.hours }, { timerModel.hours = it }, 24
            )
            // Both colons are plain text and take no part in the picked value.
            Text(
                text = ":",
                color = MaterialTheme.colorScheme.primary,
                fontFamily = getFontName(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayMedium
            )
            // Same pattern as hours, but passes 60 instead of 24.
            ScrollTimePicker(
                remember { timerModel.minutes }, { timerModel.minutes = it }, 60
            )
            Text(
                text = ":",
                color = MaterialTheme.colorScheme.primary,
                fontFamily = getFontName(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.displayMedium
            )
            // Seconds also passes 60 and writes back into timerModel.seconds.
            ScrollTimePicker(
                remember { timerModel.seconds }, { timerModel.seconds = it }, 60
            )
        }
    }
}
