package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.fontName
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Label text at medium weight; the string is resolved inside composition, so it follows
 * configuration changes.
 */
private val labelContentMedium: @Composable () -> Unit = {
    val labelText = stringResource(id = R.string.label)
    Text(
        text = labelText,
        fontWeight = FontWeight.Medium,
        fontFamily = fontName
    )
}

/**
 * Same label as labelContentMedium, differing only in normal font weight.
 */
private val labelContentNormal: @Composable () -> Unit = {
    val labelText = stringResource(id = R.string.label)
    Text(
        text = labelText,
        fontWeight = FontWeight.Normal,
        fontFamily = fontName
    )
}
