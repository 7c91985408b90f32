/*
 * Wraps a Material 3 Scaffold with a top app bar that shows a bold, primary-colored title and
 * always ends with language and settings icon buttons. Each screen can add its own extra actions,
 * floating action button and body.
 */
package syrelio.clock.alarm.navigation

import syrelio.clock.alarm.R
import syrelio.clock.alarm.presentation.components.ClickableImage
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Screen-specific actions are drawn first, so they sit to the left of the language and settings
 * icons. The content lambda receives the Scaffold's inner padding and has to apply it, or it draws
 * under the top bar.
 */
@Composable
fun TopBarScaffold(
    title: String,
    onClickSettings: () -> Unit,
    onClickLanguage: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Extra actions and the floating action button default to empty lambdas, so those slots stay
    // empty when a caller leaves them out.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        fontFamily = fontName
                    )
                },
                actions = {
                    actions()
                    ClickableImage(
                        image = R.drawable.ic_menu_language,
                        onClick = onClickLanguage
                    )
                    ClickableImage(
                        image = R.drawable.ic_menu_settings,
                        onClick = onClickSettings
                    )
                }
            )
        },
        floatingActionButton = floatingActionButton,
        content = content
    )
}
