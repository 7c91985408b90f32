/*
 * Renders one dropdown menu item per size option, reporting the chosen size and then closing the
 * menu through the shared expanded state; Content must be called within a ColumnScope.
 */
package syrelio.clock.alarm.presentation.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TextSizeDropdownContent(
    private val sizeOptions: List<Float>,
    private val onSizeSelected: (Float) -> Unit,
    private val expanded: MutableState<Boolean>
) {

    @Composable
    fun ColumnScope.Content() {
        // Each item's click lambda is remembered, keyed on the callback and size, so it is rebuilt
        // only when either changes.
        sizeOptions.forEach { size ->
            val onClick = remember(onSizeSelected, size) {
                {
                    onSizeSelected(size)
                    expanded.value = false
                }
            }
            DropdownMenuItem(
                text = { sizeOptionText(size) },
                onClick = onClick,
            )
        }
    }

}
