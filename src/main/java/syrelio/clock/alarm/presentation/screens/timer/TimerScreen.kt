package syrelio.clock.alarm.presentation.screens.timer

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

// Content of the start button
private val startButtonContent: @Composable RowScope.() -> Unit = {
    val startText = stringResource(id = R.string.start)
    Text(
        text = startText,
        fontWeight = FontWeight.Bold,
        fontFamily = fontName
    )
}
