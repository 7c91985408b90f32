/*
 * Builds the home screen: a Scaffold whose bottom bar has one item per entry in homeRoutes, and
 * whose body hosts HomeNavHost with a NavController remembered here. The bar and the host share
 * that controller, so a tap navigates the host, and the host's current back stack entry decides
 * which item is highlighted. navigateTo and onNavigateLang pass straight through to the host. The
 * four screen models are handed down, so the tabs share the instances the caller owns.
 */
package syrelio.clock.alarm.navigation

import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.presentation.screens.stopwatch.model.StopwatchModel
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

/** The home tabs: a bottom navigation bar over [homeRoutes] and the tab host above it. */
@Composable
fun HomeNavContainer(
    navigateTo: (String) -> Unit,
    onNavigateLang: () -> Unit,
    initialTab: HomeRoutes,
    clockModel: ClockModel,
    timerModel: TimerModel,
    stopwatchModel: StopwatchModel,
    alarmModel: AlarmModel,
) {
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before the back stack has an entry, initialTab counts as the current route, so the bar does
    // not start with nothing highlighted.
    val currentRoute = backStackEntry?.destination?.route ?: initialTab.route
    Scaffold(
        bottomBar = {
            NavigationBar {
                homeRoutes.forEach { tab ->
                    NavigationBarItem(
                        selected = currentRoute == tab.route,
                        onClick = {
                            navController.navigate(tab.route) {
                                // Popping to the graph's start destination stops the back stack
                                // from growing with each tab switch. saveState keeps the popped
                                // tabs' state so that restoreState can bring it back when they are
                                // selected again.
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                // Tapping the tab that is already on top does not push a second
                                // copy of it.
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(painterResource(tab.icon), contentDescription = null) },
                        label = { Text(stringResource(tab.stringRes), fontFamily = fontName) }
                    )
                }
            }
        }
    ) { pv ->
        Box(Modifier.padding(pv)) {
            // The host starts at initialTab, the same tab the bar treats as selected before any
            // navigation.
            HomeNavHost(
                navController = navController,
                onNavigate = navigateTo,
                onNavigateLang = onNavigateLang,
                startDestination = initialTab,
                clockModel = clockModel,
                alarmModel = alarmModel,
                timerModel = timerModel,
                stopwatchModel = stopwatchModel,
            )
        }
    }
}
