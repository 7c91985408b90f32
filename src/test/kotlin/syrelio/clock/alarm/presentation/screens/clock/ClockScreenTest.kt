/*
 * Opens MainActivity on its clock tab under Robolectric and drives the world-clock flow end to
 * end: it adds two zones through the search dialog, sorts them both ways and deletes one by
 * swiping. It also checks ClockModel.getDateWithOffset on its own. setUp initializes Preferences
 * and the database before it builds the model. launchClockTab seeds one alarm before launching, so
 * the clock tab has a next alarm to show. Shots saves screenshots of the activity window and the
 * dialog window along the way.
 */
package syrelio.clock.alarm.presentation.screens.clock

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.data.database.DatabaseHolder
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.ui.MainActivity
import syrelio.clock.alarm.util.Preferences
import java.util.Locale

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = Application::class)
class ClockScreenTest {
    /**
     * An empty rule, because ActivityScenario starts the activity; the rule only finds nodes and
     * waits on them.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var clockModel: ClockModel
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        // The expected texts ("AM", "Save", "Mon, Jan 15") are US English, so the default locale
        // is fixed first.
        Locale.setDefault(Locale.US)
        val context = ApplicationProvider.getApplicationContext<Context>()
        Preferences.init(context)
        DatabaseHolder.init(context)
        // ClockModel takes the DAO, so DatabaseHolder.init must run before it is built.
        clockModel = ClockModel(DatabaseHolder.timeZonesDao)
    }

    private fun launchClockTab() {
        // 27,000,000 ms is 7.5 hours, the alarm the test later expects to see as "7:30 AM"; days 0
        // to 6 cover every weekday.
        runBlocking { DatabaseHolder.alarmsDao.insert(Alarm(time = 27_000_000, days = (0..6).toList())) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The "position" extra selects the starting tab, and 1 opens the clock tab.
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java).putExtra("position", 1))
        rule.waitForIdle()
    }

    /** The top bar's icons, counted from its right end: settings, language, "+", sort. */
    private fun topIcon(fromRight: Int) {
        val nodes = rule.onAllNodes(hasClickAction())
        // Nodes whose top edge is above 200 px count as the top bar. withIndex keeps each node's
        // place in the full list, so the node can still be clicked after sorting by right edge.
        val top = nodes.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < 200f }
        nodes[top.sortedByDescending { it.value.boundsInRoot.right }[fromRight].index].performClick()
    }

    private fun shot(name: String) = scenario.onActivity { Shots.save(it.window.decorView, name) }

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * Types into the search field, checks that the wanted row is listed, then toggles the first
     * toggleable node; this relies on the query narrowing the list so that this row comes first.
     */
    private fun pick(query: String, row: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(query)
        rule.onNodeWithText(row).assertExists()
        rule.onAllNodes(isToggleable())[0].performClick()
    }

    @Test
    fun addSortAndDeleteWorldClocks() {
        launchClockTab()
        topIcon(2) // +
        pick("new zealand", "(Auckland)") // by country
        pick("lima", "Peru") // by zone name
        // The dialog has its own window, so its decor view is captured rather than the activity's.
        Shots.save(ShadowDialog.getLatestDialog().window!!.decorView, "clock-select-dialog")
        rule.waitForIdle()
        rule.onNodeWithText("Save").performClick()
        // Polls for up to 5 s until the saved zone reaches the clock list.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Lima").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Auckland").assertExists()
        rule.onNodeWithText("New Zealand").assertExists()
        val now = System.currentTimeMillis()
        // Formats Lima's time for now and for two seconds later, keeping only the part before "
        // |", which precedes the AM/PM marker. Any match passes, so a clock tick between the two
        // reads does not fail the test.
        val times = listOf(now, now + 2000).map { clockModel.getDateWithOffset("America/Lima", it).second.substringBefore(" |") }
        assertTrue(times.any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() })
        rule.onNodeWithText("7:30 AM").assertExists() // the next alarm, under the local clock
        shot("clock-two-zones")

        topIcon(3) // sort
        rule.onNodeWithText("Offset").performClick()
        // Offset order puts Lima, which is behind UTC, above Auckland, which is ahead of it; a
        // smaller top means higher on screen.
        assertTrue(top("Lima") < top("Auckland"))
        topIcon(3)
        rule.onNodeWithText("Alphabetic").performClick()
        assertTrue(top("Auckland") < top("Lima"))
        // The chosen order is stored under "clockSortOrder" as its upper-case name.
        assertEquals("ALPHABETIC", Preferences.getString("clockSortOrder", null))

        // Swiping a row right asks for confirmation; OK deletes it, and only Lima should
        // disappear.
        rule.onNodeWithText("Lima").performTouchInput { swipeRight() }
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Lima").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Auckland").assertExists()
    }

    @Test
    fun dateWithOffsetIsTheZonesLocalTime() {
        // Seconds are turned off, so the formatted times end at the minute.
        Preferences.edit { putBoolean("showSeconds", false) }
        // 2024-01-15 12:00 UTC
        val instant = 1_705_320_000_000L
        // Tokyo is UTC+9, giving 9 PM the same day. New York is UTC-5 in January, giving 7 AM.
        // Auckland is UTC+13 in its summer, giving 1 AM on the next day. Each pair is (date,
        // time), with " |" before the marker.
        assertEquals("Mon, Jan 15" to "9:00 |PM", clockModel.getDateWithOffset("Asia/Tokyo", instant))
        assertEquals("Mon, Jan 15" to "7:00 |AM", clockModel.getDateWithOffset("America/New_York", instant))
        assertEquals("Tue, Jan 16" to "1:00 |AM", clockModel.getDateWithOffset("Pacific/Auckland", instant))
    }
}
