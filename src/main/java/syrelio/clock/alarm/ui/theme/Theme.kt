package syrelio.clock.alarm.ui.theme

import syrelio.clock.alarm.R
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource

/**
 * The app's Material theme, built from its colour resources. darkTheme keeps the dark defaults for
 * the surfaces (the alarm screen forces it); otherwise the app's background and text colours are used.
 */
@Composable
fun ClockYouTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val accent = colorResource(R.color.colorAccent)
    val onAccent = colorResource(R.color.colorAccentButtonText)
    val text = colorResource(R.color.colorText)
    val colorScheme = if (darkTheme) {
        // the language rows and bar sit on onPrimary under the light text: it is the dark surface here
        darkColorScheme(primary = accent).let { it.copy(onPrimary = it.surface, onSecondary = it.onBackground) }
    } else {
        val background = colorResource(R.color.colorBackground)
        val card = colorResource(R.color.colorLightCard)
        val accentTint = accent.copy(alpha = 0.15f).compositeOver(background)
        lightColorScheme(
            primary = accent,
            onPrimary = onAccent,
            // the dialogs' Cancel buttons sit on onPrimaryContainer under the text colour
            onPrimaryContainer = accentTint,
            secondaryContainer = accentTint,
            onSecondaryContainer = colorResource(R.color.colorIcon),
            onSecondary = text,
            background = background,
            onBackground = text,
            surface = background,
            onSurface = text,
            surfaceContainer = card,
        )
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
