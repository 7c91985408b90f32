package syrelio.clock.alarm.ui

import syrelio.clock.alarm.navigation.MainNavContainer
import syrelio.clock.alarm.navigation.homeRoutes
import syrelio.clock.alarm.ui.theme.ClockYouTheme
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * The main screen with the four tabs. The after-call view opens it on a tab with the extra
 * "position" (0 alarm, 1 clock, 2 timer, 3 stopwatch).
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val initialTab = homeRoutes[intent.getIntExtra("position", 0)]
        setContent {
            ClockYouTheme {
                MainNavContainer(
                    onNavigateLang = {
                        startActivity(Intent(this, LanguageActivity::class.java).putExtra("dashboard", true))
                    },
                    initialTab = initialTab
                )
            }
        }
    }
}
