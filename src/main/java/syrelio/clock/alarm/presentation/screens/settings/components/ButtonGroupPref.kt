/*
 * Renders a titled, horizontally scrollable row of segmented buttons that acts as a single-choice
 * picker over a generic list of values. Each button is labelled by the entry in options at the
 * same index. The button whose value equals currentValue is shown checked, and picking a button
 * sends its value to onChange. The caller must pass that value back as currentValue for the
 * checked button to change.
 */
package syrelio.clock.alarm.presentation.screens.settings.components

import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MultiChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun <T> ButtonGroupPref(
    title: String,
    options: List<String>,
    values: List<T>,
    currentValue: T,
    onChange: (T) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Medium,
            fontFamily = fontName,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The row starts scrolled to its start edge, and the position is remembered across
        // recompositions.
        val state = rememberScrollState(0)

        MultiChoiceSegmentedButtonRow(
            modifier = Modifier.horizontalScroll(state)
        ) {
            values.forEachIndexed { index, t ->
                val checked = currentValue == t
                // Only a check selects a value; unchecking the selected button does nothing
                val onCheckedChange = remember(onChange, t) {
                    { it: Boolean -> if (it) onChange(t) }
                }
                SegmentedButton(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    shape = SegmentedButtonDefaults.itemShape(
                        index = index,
                        count = values.size
                    )
                ) {
                    Text(
                        text = options[index],
                        fontWeight = FontWeight.Normal,
                        fontFamily = fontName
                    )
                }
            }
        }
    }
}
