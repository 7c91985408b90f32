/*
 * Builds the app's two-destination navigation graph, Home and Settings, with every enter and exit
 * animation turned off. The four screen models are created once at the host level, above both
 * destinations. As a result, Home's tab container and the Settings screen work on the same
 * TimerModel instance, and its state survives moving between them. Home navigates by passing route
 * strings to the controller through a lambda.
 */
package syrelio.clock.alarm.navigation

import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.presentation.screens.settings.SettingsScreen
import syrelio.clock.alarm.presentation.screens.stopwatch.model.StopwatchModel
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
fun AppNavHost(
    navController: NavHostController,
    onNavigateLang: () -> Unit,
    initialTab: HomeRoutes,
    modifier: Modifier = Modifier,
) {
    // viewModel() is called outside NavHost, so each model is scoped to the enclosing
    // ViewModelStoreOwner rather than to a back-stack entry.
    val alarmModel: AlarmModel=viewModel()
    val timerModel: TimerModel=viewModel()
    val stopwatchModel: StopwatchModel = viewModel()
    // Only ClockModel is built through its own factory instead of the default one.
    val clockModel:ClockModel = viewModel(factory = ClockModel.factory)
    NavHost(
        navController = navController,
        startDestination = NavRoutes.Home.route,
        modifier = modifier,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None }
    ) {
        composable(
            route = NavRoutes.Home.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            HomeNavContainer(
                navigateTo = { destination -> navController.navigate(destination) },
                onNavigateLang = onNavigateLang,
                initialTab = initialTab,
                clockModel = clockModel,
                timerModel = timerModel,
                stopwatchModel = stopwatchModel,
                alarmModel = alarmModel
            )
        }

        composable(
            route = NavRoutes.Settings.route,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            // Settings gets the same timerModel that Home's container holds, so changes made here
            // are visible there.
            SettingsScreen(timerModel = timerModel,navController = navController, onNavigateLang = onNavigateLang)
        }
    }
}
