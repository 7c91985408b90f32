/*
 * Tests the timer screen and TimerService together under Robolectric, with the test standing in
 * for the system. The screen's buttons start the service, and deliver() takes each started intent
 * and hands it to one service instance built by ServiceController. Time is moved by idling the
 * main looper for a span of virtual time, so countdown ticks run without real waiting.
 * TimerService.timers is static state that the service fills, and it is cleared after every test
 * so that single() sees only that test's timer.
 */
package syrelio.clock.alarm.presentation.screens.timer

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Looper
import android.os.Vibrator
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import syrelio.clock.alarm.ui.theme.ClockYouTheme
import syrelio.clock.alarm.util.NotificationHelper
import syrelio.clock.alarm.util.Preferences
import syrelio.clock.alarm.util.services.TimerService
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = Application::class)
class TimerScreenTest {
    /**
     * The rule owns a plain ComponentActivity, so each test sets the screen as content itself.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var timerModel: TimerModel
    /**
     * Created on the first deliver() and reused afterwards, so every later intent reaches the same
     * service instance.
     */
    private var service: ServiceController<TimerService>? = null

    @Before
    fun setUp() {
        Preferences.init(app)
        NotificationHelper.createNotificationChannels(app)
    }

    @After
    fun tearDown() = TimerService.timers.clear()

    private fun show() = rule.setContent {
        ClockYouTheme(false) {
            // The model is captured from inside composition so that tests can read what the screen
            // entered.
            timerModel = viewModel()
            TimerScreen({}, {}, timerModel)
        }
    }

    /** Hands the service the intent that the app started it with, as the system would. */
    private fun deliver() {
        val intent = shadowOf(app).nextStartedService
        // Reuses the existing controller when there is one, then passes the popped intent to
        // onStartCommand with flags 0 and start id 0.
        service = (service ?: Robolectric.buildService(TimerService::class.java).create()).withIntent(intent).startCommand(0, 0)
        rule.waitForIdle()
    }

    private fun advance(seconds: Long) {
        // Runs every main-looper task that falls due within the span of virtual time, then lets
        // Compose catch up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        rule.waitForIdle()
    }

    /**
     * Formats time the way the running timer shows it; for example, 80,000 ms gives "0:01:20".
     * Hours are fixed at 0, so the format fits only times under an hour.
     */
    private fun shown(ms: Long) = "0:%02d:%02d".format(ms / 60000, ms / 1000 % 60)

    /** The timer card's buttons come just before the keypad's first key. */
    private fun timerButton(beforeKeypad: Int) {
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        // Finds the key "1" among the clickables by matching node ids, then counts buttons back
        // from it: 1 is pause/resume and 2 is stop. If no key is found, indexOfFirst yields -1.
        val key1 = nodes.indexOfFirst { rule.onAllNodes(hasText("1")).fetchSemanticsNodes().any { n -> n.id == it.id } }
        rule.onAllNodes(hasClickAction())[key1 - beforeKeypad].performClick()
    }

    @Test
    fun keypadTimerCountsDownPausesResumesAndStops() {
        show()
        // Digits fill from the right, so 1, 3, 0 reads as one minute thirty seconds.
        listOf("1", "3", "0").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithText("00:01:30").assertExists()
        Shots.save(rule.activity.window.decorView, "timer-keypad")
        rule.onNodeWithText("Start").performClick()
        deliver()
        // Once the timer starts, the keypad display resets and the running timer shows the full
        // length.
        rule.onNodeWithText("00:00:00").assertExists()
        rule.onNodeWithText("0:01:30").assertExists()

        advance(10)
        rule.onNodeWithText("0:01:20").assertExists()
        Shots.save(rule.activity.window.decorView, "timer-running")

        timerButton(1) // pause
        deliver()
        val timer = TimerService.timers.single()
        val paused = timer.currentPosition.value
        advance(10)
        // While the timer is paused, ten seconds of looper time must leave the remaining time
        // unchanged.
        assertEquals(paused, timer.currentPosition.value)
        rule.onNodeWithText(shown(paused)).assertExists()
        timerButton(1) // resume
        deliver()
        advance(5)
        assertTrue(paused - timer.currentPosition.value in 4800L..5400L) // to within a tick
        rule.onNodeWithText(shown(timer.currentPosition.value)).assertExists()

        timerButton(2) // stop
        deliver()
        // After stop, no node shows the last remaining time, and the service has stopped itself.
        assertEquals(0, rule.onAllNodesWithText(shown(timer.currentPosition.value)).fetchSemanticsNodes().size)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun finishedTimerRingsAndNotifiesUntilStopped() {
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Registers the default alarm sound with ShadowMediaPlayer (1,000 ms long, no preparation
        // delay), so the service's player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarmSound), ShadowMediaPlayer.MediaInfo(1000, 0))
        val model = TimerModel()
        // Starts a 2-second timer directly through the model, without the screen; deliver() still
        // hands its intent to the service.
        model.startTimer(app, 2)
        deliver()
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // No player exists until the timer finishes.
        assertTrue(service!!.get().player == null)

        // Three seconds passes the 2-second length, so the finish handling runs.
        advance(3)
        assertTrue(service!!.get().player!!.isPlaying)
        assertTrue(shadowOf(vibrator).isVibrating)
        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        // Exactly one notification is posted, and it carries this text.
        assertEquals(listOf("Timer finished"), texts)

        model.stopTimer(app, model.timers.single().id)
        deliver()
        // Stopping sets the player back to null and ends the vibration.
        assertNull(service!!.get().player)
        assertTrue(!shadowOf(vibrator).isVibrating)
    }

    @Test
    fun keypadDeleteRemovesTheLastDigitAndLongPressClears() {
        show()
        listOf("1", "2", "3").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithContentDescription("Delete").performClick()
        // Delete drops the last digit, leaving 1 and 2.
        rule.onNodeWithText("00:00:12").assertExists()
        rule.onNodeWithText("00").performClick()
        // "00" appends two zeros, which shifts 12 into the minutes: 12 × 60 = 720 seconds.
        rule.onNodeWithText("00:12:00").assertExists()
        assertEquals(720, timerModel.timePickerSeconds)
        rule.onNodeWithContentDescription("Delete").performTouchInput { longClick() }
        rule.onNodeWithText("00:00:00").assertExists()
        // A long press clears all digits, and Start is disabled at zero length.
        rule.onNodeWithText("Start").assertIsNotEnabled()
    }

    @Test
    fun pickerEntryWhenTimerUsePickerIsOn() {
        // Set before show() so that the screen reads it at first composition and shows the picker
        // wheels.
        Preferences.edit { putBoolean("timerUsePicker", true) }
        show()
        rule.onNodeWithText("Minutes").assertExists()
        rule.onNodeWithText("Start").assertIsNotEnabled()
        // The scroll nodes: the screen, then the hour, minute and second wheels.
        rule.onAllNodes(hasScrollAction())[2].performTouchInput { swipeUp() }
        rule.waitForIdle()
        // Swiping up on the minute wheel moves it off zero.
        assertTrue(timerModel.minutes > 0)
        rule.onNodeWithText("Start").performClick()
        // The start intent is read without being delivered. Its length in seconds must equal the
        // minutes alone, because the hour and second wheels stay at zero.
        val length = shadowOf(app).nextStartedService.getIntExtra(TimerService.EXTRA_LENGTH, 0)
        assertEquals(timerModel.minutes * 60, length)
    }
}
