/*
 * Holds composable lambdas for deleting a world clock: an icon, plus the title and body of a
 * confirmation dialog. Being stored values rather than functions, they can be passed straight into
 * slot parameters. The icon's description and the dialog title share one string resource. Both
 * texts take their font family from getFontName().
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.getFontName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

object WorldClockItemTexts {
    /**
     * The RowScope receiver means this lambda can only run inside row content.
     */
    internal val deleteIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Outlined.DeleteOutline,
            contentDescription = stringResource(R.string.delete_world_clock),
            modifier = Modifier,
        )
    }

    internal val deleteDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete_world_clock),
            fontFamily = getFontName(),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Normal weight sets the warning body apart from the bold title above it.
     */
    internal val deleteDialogText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.irreversible),
            fontFamily = getFontName(),
            fontWeight = FontWeight.Normal,
        )
    }
}
