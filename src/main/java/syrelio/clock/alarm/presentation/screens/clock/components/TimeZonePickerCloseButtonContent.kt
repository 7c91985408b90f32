/*
 * Draws an icon button showing the close drawable that calls the dismiss callback on tap; the icon
 * has no content description.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.R
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

@Composable
private fun TimeZonePickerCloseButtonContent(
    onDismissRequest: () -> Unit,
) {
    IconButton(
        onClick = { onDismissRequest() },
        content = {
            Icon(
                painter = rememberCloseIcon(),
                contentDescription = null
            )
        }
    )
}

/**
 * painterResource can only be called during composition, so this needs the annotation.
 */
@Composable
fun rememberCloseIcon(): Painter = painterResource(R.drawable.ic_navigation_close)
