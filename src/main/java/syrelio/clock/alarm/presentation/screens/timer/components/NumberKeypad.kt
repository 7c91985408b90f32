package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Content of the keypad's delete button
private val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Backspace,
        contentDescription = stringResource(id = R.string.delete),
        tint = MaterialTheme.colorScheme.onSecondaryContainer
    )
}
