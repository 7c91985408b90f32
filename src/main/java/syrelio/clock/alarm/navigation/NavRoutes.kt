/*
 * Defines the fixed route strings for the navigation graph's two destinations.
 */
package syrelio.clock.alarm.navigation

sealed class NavRoutes(val route: String) {
    object Home : NavRoutes("home")
    object Settings : NavRoutes("settings")
}
