/*
 * Holds shared composable slot lambdas for the alarm settings sheet: three draw nothing, and
 * confirmButtonLabel shows the platform OK string in bold app font.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

internal object AlarmSettingsSheetSlots {
    /**
     * Empty body, so a slot given this stays blank.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }

    internal val lambda_2: @Composable () -> Unit = {
    }

    /**
     * Takes a RowScope receiver, unlike the two above, to fit row-style slots.
     */
    internal val emptyRowContent: @Composable RowScope.() -> Unit = {
    }

    // Label of the confirm button
    internal val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(android.R.string.ok),
            fontWeight = FontWeight.Bold,
            fontFamily = fontName
        )
    }
}
