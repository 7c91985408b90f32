/*
 * Hosts the four home tabs (alarm, clock, timer, stopwatch) in one navigation graph, each drawing
 * its screen from a model the caller passes in. The models outlive tab switches because the caller
 * owns them, so each tab's state survives when its screen leaves composition. Requests for
 * settings and language go back out through the callbacks rather than through navController.
 */
package syrelio.clock.alarm.navigation

import syrelio.clock.alarm.presentation.screens.alarm.AlarmScreen
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.presentation.screens.clock.ClockScreen
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.presentation.screens.stopwatch.StopwatchScreen
import syrelio.clock.alarm.presentation.screens.stopwatch.model.StopwatchModel
import syrelio.clock.alarm.presentation.screens.timer.TimerScreen
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * startDestination must name one of the four routes registered below, or the graph has no matching
 * start.
 */
@Composable
fun HomeNavHost(
    navController: NavHostController,
    onNavigate: (String) -> Unit,
    onNavigateLang: () -> Unit,
    startDestination: HomeRoutes,
    clockModel: ClockModel,
    alarmModel: AlarmModel,
    timerModel: TimerModel,
    stopwatchModel: StopwatchModel,
) {
    // Transitions are set to None both here and on each destination, so switching tabs swaps
    // screens with no animation.
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {

        composable(
            route = HomeRoutes.Alarm.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // Settings is not a route in this graph, so it goes to the caller's onNavigate with
            // NavRoutes.Settings.route.
            AlarmScreen(
                onClickSettings = {
                    onNavigate(NavRoutes.Settings.route)
                },
                onClickLanguage = onNavigateLang,
                alarmModel = alarmModel,
            )
        }

        composable(
            route = HomeRoutes.Clock.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // The clock screen is the only one given two models; it also reads alarmModel, the
            // same instance the alarm tab uses.
            ClockScreen(
                onClickSettings = {
                    onNavigate(NavRoutes.Settings.route)
                },
                onClickLanguage = onNavigateLang,
                clockModel = clockModel,
                alarmModel = alarmModel
            )
        }

        composable(
            route = HomeRoutes.Timer.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // The timer screen gets only timerModel, wired to the same settings and language
            // callbacks as the other tabs.
            TimerScreen(
                onClickSettings = {
                    onNavigate(NavRoutes.Settings.route)
                },
                onClickLanguage = onNavigateLang,
                timerModel = timerModel
            )
        }

        composable(
            route = HomeRoutes.Stopwatch.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // The stopwatch screen gets only stopwatchModel.
            StopwatchScreen(
                onClickSettings = {
                    onNavigate(NavRoutes.Settings.route)
                },
                onClickLanguage = onNavigateLang,
                stopwatchModel = stopwatchModel
            )
        }
    }
}
