/*
 * Two settings rows built from an icon, some text and a Material switch. Neither row keeps its own
 * state: the caller owns switchState and must write back the value that onStateChange reports, or
 * the switch will not move. In SwitchItem the whole row toggles the switch. SwitchWithDivider
 * splits the row: its left part calls onIconClick, and only the switch changes the state.
 */
package syrelio.clock.alarm.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import syrelio.clock.alarm.navigation.fontName

/** A row with an icon, a title and a switch; tapping the row toggles the switch. */
@Composable
fun SwitchItem(
    title: String,
    switchState: Boolean,
    Icon: ImageVector,
    onStateChange: (Boolean) -> Unit
) {
    // The row's click passes !switchState, the same value the switch itself would report, so
    // tapping the text or the switch has the same effect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onStateChange(!switchState) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fully qualified because the Icon parameter shadows the Icon composable inside this
        // function.
        androidx.compose.material3.Icon(imageVector = Icon, contentDescription = null)
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives the title all the leftover width, which pins the switch to the row's
        // end.
        Text(text = title, fontFamily = fontName, modifier = Modifier.weight(1f))
        Switch(checked = switchState, onCheckedChange = onStateChange)
    }
}

/**
 * A row whose left part (icon, title, content) is clickable on its own, then a divider, then a
 * switch.
 */
@Composable
fun SwitchWithDivider(
    title: String,
    content: String,
    Icon: ImageVector,
    onIconClick: () -> Unit,
    switchState: Boolean,
    onStateChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this inner row is clickable, so taps on the divider or the switch never fire
        // onIconClick. Weight 1f pushes the divider and the switch to the end.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onIconClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.material3.Icon(imageVector = Icon, contentDescription = null)
            Spacer(Modifier.width(16.dp))
            Column {
                Text(text = title, fontFamily = fontName)
                Text(
                    text = content,
                    fontFamily = fontName,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        VerticalDivider(modifier = Modifier
            .height(32.dp)
            .padding(horizontal = 8.dp))
        // In this row the switch is the only control that changes the state.
        Switch(checked = switchState, onCheckedChange = onStateChange)
    }
}
