/*
 * Shows a settings row that reads a Boolean from Preferences when first composed and keeps a local
 * copy for display. Tapping the row or the switch takes the same path: it updates the local state,
 * writes the preference, then tells the caller.
 */
package syrelio.clock.alarm.presentation.screens.settings.components

import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.util.Preferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A titled switch that keeps its Boolean in [Preferences] under [key]; the row toggles it too. */
@Composable
fun SwitchPref(
    key: String,
    title: String,
    defValue: Boolean,
    onValueChange: (Boolean) -> Unit = {}
) {
    // Keyed on key, so a different key reads its own stored value. Otherwise the value is read
    // only once, and later outside edits to Preferences are not picked up here.
    var checked by remember(key) { mutableStateOf(Preferences.getBoolean(key, defValue)) }
    // The value is stored before onValueChange runs, so the callback can already read the new
    // value from Preferences.
    val onChange = { value: Boolean ->
        checked = value
        Preferences.edit { putBoolean(key, value) }
        onValueChange(value)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onChange(!checked) }
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the free width, which pushes the switch to the end.
        Text(text = title, fontFamily = fontName, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
