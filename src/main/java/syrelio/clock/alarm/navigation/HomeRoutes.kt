/*
 * Defines the fixed set of home tabs, each pairing a route string with a string-resource label and
 * an icon resource.
 */
package syrelio.clock.alarm.navigation

import syrelio.clock.alarm.R
import androidx.annotation.StringRes

sealed class HomeRoutes(
    val route: String, @param:StringRes val stringRes: Int, val icon: Int
) {
    object Alarm : HomeRoutes("alarm", R.string.alarm, R.drawable.ic_nav_alarm)
    object Clock : HomeRoutes("clock", R.string.clock, R.drawable.ic_nav_clock)
    object Stopwatch : HomeRoutes("stopwatch", R.string.stopwatch, R.drawable.ic_nav_stopwatch)
    object Timer : HomeRoutes("timer", R.string.timer, R.drawable.ic_nav_timer)
}

/**
 * List order differs from declaration order: Timer comes before Stopwatch here.
 */
val homeRoutes = listOf(
    HomeRoutes.Alarm, HomeRoutes.Clock, HomeRoutes.Timer, HomeRoutes.Stopwatch
)
