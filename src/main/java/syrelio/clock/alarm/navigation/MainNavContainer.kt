/*
 * Shows the full-screen navigation host, passing through the starting tab and the
 * language-navigation callback.
 */
package syrelio.clock.alarm.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController

@Composable
fun MainNavContainer(
    onNavigateLang: () -> Unit,
    initialTab: HomeRoutes,
) {
    // rememberNavController keeps one controller across recompositions.
    AppNavHost(
        navController = rememberNavController(),
        onNavigateLang = onNavigateLang,
        initialTab = initialTab,
        modifier = Modifier.fillMaxSize()
    )
}
