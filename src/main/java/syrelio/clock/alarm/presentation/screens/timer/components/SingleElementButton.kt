/*
 * Wraps caller content in a Surface that handles taps and long presses through the squashable
 * modifier. The content is laid out as a centered row no smaller than Material's default button
 * size.
 */
package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.util.extensions.squashable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SingleElementButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(5.dp),
    containerColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
    content: @Composable RowScope.() -> Unit,
) {
    // Remembered so the same interaction source survives recompositions and the press state passed
    // to squashable is not reset.
    val interactionSource = remember { MutableInteractionSource() }

    // The squashable modifier comes first and the caller's modifier is appended after it, so the
    // press handling sits outside any sizing or padding the caller adds.
    Surface(
        modifier = Modifier.squashable(
            onClick = onClick,
            onLongClick = onLongClick,
            enabled = true,
            interactionSource = interactionSource,
            scaleRange = 30..50
        ).then(modifier),
        color = containerColor,
    ) {
        // The minimum size is applied before the padding, so the padding lies inside the
        // ButtonDefaults minimum rather than adding to it.
        Row(
            modifier = Modifier
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = ButtonDefaults.MinHeight
                )
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
