/*
 * Draws one settings section heading: bold, primary-coloured titleSmall text in the app's fontName
 * family. It has twice as much space above (16 dp) as below (8 dp), so it sits closer to the rows
 * it heads.
 */
package syrelio.clock.alarm.presentation.screens.settings.components

import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A section heading in the primary colour. */
@Composable
fun SettingsCategory(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        fontFamily = fontName,
        style = MaterialTheme.typography.titleSmall
    )
}
