package syrelio.clock.alarm.presentation.screens.clock.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun TimeZonePickerCloseButtonContent(
    onDismissRequest: () -> Unit,
) {
    // Tapping only forwards to onDismissRequest; the icon has no content description.
    IconButton(
        onClick = { onDismissRequest() },
        content = {
            Icon(
                painter = rememberIcXIcon(),
                contentDescription = null
            )
        }
    )
}
