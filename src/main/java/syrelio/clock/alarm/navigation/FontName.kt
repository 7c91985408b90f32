package syrelio.clock.alarm.navigation

import androidx.compose.ui.text.font.FontFamily

/** Function form of [fontName]; it lives in its own file so the two JVM getters don't clash. */
fun getFontName(): FontFamily = fontName
