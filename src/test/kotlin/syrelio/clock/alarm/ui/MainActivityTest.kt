/*
 * Launches MainActivity with ActivityScenario and checks tab switching, the settings screen and
 * back navigation, and the stopwatch's laps, pause and reset. The "position" extra picks the
 * starting tab (0 alarm, 2 timer, 3 stopwatch here). A screen counts as shown when its title text
 * appears twice. Icon buttons without text are found by clickable(), which scores the bounds of
 * every clickable node and takes the best. The stopwatch test reads StopwatchModel from the
 * activity's ViewModelProvider and moves virtual time on the main looper.
 */
package syrelio.clock.alarm.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import syrelio.clock.alarm.R
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.presentation.screens.stopwatch.model.StopwatchModel
import syrelio.clock.alarm.util.Preferences
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainActivityTest {
    /**
     * An empty rule, because ActivityScenario starts the activities; the rule only queries nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private fun str(id: Int) = context.getString(id)

    /**
     * Defaults to position 0, the alarm tab.
     */
    private fun launch(position: Int = 0): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).putExtra("position", position))
            .also { compose.waitForIdle() }

    /** A tab's screen is shown when its title stands in the top bar beside the bar's own label. */
    private fun assertOnTab(title: Int) = compose.onAllNodesWithText(str(title)).assertCountEquals(2)

    private fun shot(scenario: ActivityScenario<MainActivity>, name: String) =
        scenario.onActivity { Shots.save(it.window.decorView, name) }

    /** The clickable whose bounds satisfy [pick] best (icons without text have no other handle). */
    private fun clickable(pick: (androidx.compose.ui.geometry.Rect) -> Float): SemanticsNodeInteraction {
        val nodes = compose.onAllNodes(hasClickAction())
        // maxBy throws on an empty list, so at least one clickable must exist; on a tie, the first
        // node in order wins.
        val i = nodes.fetchSemanticsNodes().withIndex().maxBy { pick(it.value.boundsInRoot) }.index
        return nodes[i]
    }

    @Test fun tabsSettingsAndBack() {
        val scenario = launch()
        assertOnTab(R.string.alarm)
        shot(scenario, "main-alarm")
        for ((tab, name) in listOf(R.string.clock to "clock", R.string.timer to "timer", R.string.stopwatch to "stopwatch")) {
            // A tab's title can match more than one node, so the first match is clicked.
            compose.onAllNodesWithText(str(tab)).onFirst().performClick()
            compose.waitForIdle()
            assertOnTab(tab)
            shot(scenario, "main-$name")
        }
        // the settings icon is the right-most item of the top bar
        clickable { if (it.top < 200f) it.right else -1f }.performClick()
        compose.waitForIdle()
        compose.onNodeWithText(str(R.string.behavior)).assertExists()
        shot(scenario, "main-settings")

        // a switch keeps its value in the preferences
        assertTrue(Preferences.getBoolean("showSeconds", true))
        compose.onNodeWithText(str(R.string.show_seconds)).performClick()
        assertFalse(Preferences.getBoolean("showSeconds", true))

        // Back from settings returns to the last tab shown, which is the stopwatch from the loop.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertOnTab(R.string.stopwatch)
    }

    @Test fun positionOpensTheTimerTab() {
        launch(position = 2)
        assertOnTab(R.string.timer)
    }

    @Test fun stopwatchLapsPauseAndReset() {
        val scenario = launch(position = 3)
        lateinit var model: StopwatchModel
        // ViewModelProvider on the activity returns the same model the screen uses, so the test
        // can read its state directly.
        scenario.onActivity { model = ViewModelProvider(it)[StopwatchModel::class.java] }
        val looper = shadowOf(Looper.getMainLooper())
        // Advances virtual time on the main looper, then lets Compose settle.
        fun pass(ms: Long) { looper.idleFor(Duration.ofMillis(ms)); compose.waitForIdle() }
        // Text alone could match a label that cannot be clicked, so the click action is required
        // too.
        val lap = hasText(str(R.string.lap)) and hasClickAction()

        // the play/pause button is the large one
        clickable { minOf(it.width, it.height) }.performClick()
        pass(1500)
        compose.onNode(lap).performClick()
        pass(2000)
        compose.onNode(lap).performClick()
        pass(500)
        // Laps land at about 1,500 ms and 3,500 ms; the destructuring needs at least two stamps.
        val (first, second) = model.rememberedTimeStamps
        assertEquals(2000.0, (second - first).toDouble(), 100.0)
        // Shows minutes, seconds and hundredths; for example, 3,500 ms gives "00:03.50".
        fun fmt(ms: Int) = "%02d:%02d.%02d".format(ms / 60000, ms / 1000 % 60, ms % 1000 / 10)
        compose.onAllNodesWithText(fmt(first)).assertCountEquals(2) // lap 1: its lap time is its total
        // The second lap shows its own length, about 2,000 ms, and its running total.
        compose.onNodeWithText(fmt(second - first)).assertExists()
        compose.onNodeWithText(fmt(second)).assertExists()
        shot(scenario, "stopwatch-laps")

        // The same button now pauses the stopwatch.
        clickable { minOf(it.width, it.height) }.performClick()
        compose.waitForIdle()
        val held = model.currentPosition
        pass(1000)
        // A paused stopwatch holds its position through a further second.
        assertEquals(held, model.currentPosition)
        // The pause came 500 ms after the second lap, so the held time is at least that stamp.
        assertTrue(held >= second)

        compose.onNodeWithText(str(R.string.reset)).performClick()
        compose.waitForIdle()
        // Reset sets the position to zero, empties the laps and removes their rows.
        assertEquals(0, model.currentPosition)
        assertTrue(model.rememberedTimeStamps.isEmpty())
        compose.onNodeWithText(fmt(second)).assertDoesNotExist()
    }
}
