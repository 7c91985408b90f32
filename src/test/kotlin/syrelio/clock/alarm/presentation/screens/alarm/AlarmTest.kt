/*
 * Drives the alarm screens end to end under Robolectric: adding, editing, toggling and deleting
 * alarms in MainActivity through Compose semantics, the 24- and 12-hour time wheels, firing a
 * scheduled alarm into AlarmActivity with snooze and dismiss, and an ACTION_SET_ALARM request from
 * another app. Alarms are seeded through AlarmModel.createAlarm and read straight from the
 * database. Scheduling is checked through the shadow AlarmManager's list of pending alarms. Alarm
 * times are milliseconds after midnight, so 7 * 3,600,000 is 07:00.
 */
package syrelio.clock.alarm.presentation.screens.alarm

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.media.RingtoneManager
import android.os.Looper
import android.provider.AlarmClock
import android.os.Vibrator
import android.provider.Settings
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import syrelio.clock.alarm.R
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.admodule.NATIVE_ID
import syrelio.clock.alarm.admodule.NATIVE_NON_CDO_ID
import syrelio.clock.alarm.admodule.setPremium
import syrelio.clock.alarm.data.database.DatabaseHolder
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.ui.AlarmActivity
import syrelio.clock.alarm.ui.SetAlarmActivity
import syrelio.clock.alarm.ui.MainActivity
import syrelio.clock.alarm.util.AlarmHelper
import syrelio.clock.alarm.util.receivers.AlarmReceiver
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AlarmTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before fun setUp() {
        // With "24" the editor shows only the hour and minute wheels, which the indices in the
        // first test rely on. The 12-hour test overrides this setting.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        NATIVE_NON_CDO_ID = "native-unit"
        NATIVE_ID = "native-unit"
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Registers the default alarm tone with a 1000 ms duration, so the shadow media player can
        // prepare it when an alarm rings.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

    /**
     * Polls the semantics tree for up to five seconds until some node shows the text, and fails
     * with a timeout otherwise.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The editor's time wheels, top to bottom. */
    private fun wheels() = rule.onAllNodes(hasScrollToIndexAction() and hasAnyAncestor(isDialog()))

    private fun stored(): List<Alarm> = runBlocking { DatabaseHolder.database.alarmsDao().getAll() }

    private fun create(alarm: Alarm): Alarm {
        // join waits for the insert to finish. Returning the last stored row relies on getAll
        // listing alarms in insertion order.
        runBlocking { AlarmModel(app).createAlarm(app, alarm).join() }
        return stored().last()
    }

    @Test fun addToggleAndDeleteAnAlarmInTheList() {
        create(Alarm(time = 7 * 3_600_000L, label = "Gym", days = listOf(1, 3, 5)))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the top bar's first button is "+"
            rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0].performClick()
            // 24-hour wheels: hours, then minutes; the middle row is the page after the top one
            wheels()[0].performScrollToIndex(2400 + 9)
            wheels()[1].performScrollToIndex(6000 + 39)
            rule.onNode(hasSetTextAction()).performTextInput("Wake up")
            rule.onNodeWithText("Repeat").performClick() // today
            val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            // A second day three days after today, wrapped by % 7, so Friday (5) gives Monday (1).
            val other = (today + 3) % 7
            val names = AlarmHelper.getDaysOfWeekByLocale(app)
            val name = names.first { it.second == other }.first
            // Day names may repeat, so the index is the position of other among the days that
            // share this name. This assumes the dialog lists the nodes in that same order.
            rule.onAllNodes(hasText(name) and hasAnyAncestor(isDialog()))[names.filter { it.first == name }.indexOfFirst { it.second == other }].performClick()
            rule.waitUntil(5_000) { editorAd() != null } // not premium, no phone permission
            Shots.save(ShadowDialog.getLatestDialog().window!!.decorView, "alarm-editor")
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5_000) { stored().size == 2 }
            waitFor("Wake up")
            scenario.onActivity { Shots.save(it.window.decorView, "alarm-list") }
            val added = stored().single { it.label == "Wake up" }
            // 10:40 is 38,400,000 ms. The days come back sorted whatever order they were tapped
            // in.
            assertEquals(10 * 3_600_000L + 40 * 60_000L to listOf(today, other).sorted(), added.time to added.days)
            // the stored "Gym" alarm rings too
            assertEquals(2, alarmManager.scheduledAlarms.size)
            // The new alarm's trigger time must equal the next occurrence that AlarmHelper
            // computes for it.
            assertTrue(alarmManager.scheduledAlarms.any { it.triggerAtMs == AlarmHelper.getAlarmTime(added) })

            // Targets the switch whose parent node also carries the "Wake up" label. Turning it
            // off must cancel only this alarm's schedule, leaving Gym's in place.
            rule.onNode(isToggleable() and hasParent(hasText("Wake up"))).performClick()
            rule.waitUntil(5_000) { alarmManager.scheduledAlarms.size == 1 }
            assertFalse(stored().single { it.label == "Wake up" }.enabled)

            // The swipe asks for confirmation. OK must remove the alarm from both the database and
            // the list.
            rule.onNodeWithText("Wake up").performTouchInput { swipeRight() }
            rule.onNodeWithText("OK").performClick()
            rule.waitUntil(5_000) { stored().size == 1 }
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Wake up").fetchSemanticsNodes().isEmpty() }
        }
    }

    /**
     * The most recent dialog is the alarm editor. A null result means the editor shows no native
     * ad.
     */
    private fun editorAd(): NativeAdView? = ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.unified)

    @Test fun editingAnAlarmChangesItAndShowsNoAdWithThePhonePermissionOrToPremiumUsers() {
        val gym = create(Alarm(time = 7 * 3_600_000L, label = "Gym", days = listOf(1, 3, 5)))
        // With READ_PHONE_STATE granted the editor must show no ad, unlike the first test, where
        // the permission is missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Gym").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Swim")
            rule.waitForIdle()
            assertNull(editorAd())
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5_000) { stored().single().label == "Swim" }
            // Only the label changes. The id, time and days stay as stored.
            assertEquals(gym.copy(label = "Swim"), stored().single())

            shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
            // Premium alone must also hide the ad, now that the permission is denied again.
            app.setPremium(true)
            rule.onNodeWithText("Swim").performClick()
            rule.waitForIdle()
            assertNull(editorAd())
            rule.onNodeWithText("Cancel").performClick()
        }
    }

    @Test fun twelveHourWheelsSaveTheHourOfTheChosenHalf() {
        // In 12-hour mode a third wheel, AM/PM, appears below the minutes.
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "12")
        create(Alarm(time = 15 * 3_600_000L + 30 * 60_000L, label = "Gym"))
        ActivityScenario.launch(MainActivity::class.java).use {
            // wheels: hours (the middle row shows hour h at page 1200 + h - 2), minutes, AM/PM (AM at page 201)
            rule.onNodeWithText("Gym").performClick()
            wheels()[2].performScrollToIndex(201) // AM, then 5
            wheels()[0].performScrollToIndex(1200 + 5 - 2)
            rule.onNodeWithText("Save").performClick()
            // With AM chosen and hour 5, 15:30 becomes 05:30, which is 19,800,000 ms. The minutes
            // stay at 30.
            rule.waitUntil(5_000) { stored().single().time == 5 * 3_600_000L + 30 * 60_000L }
            rule.onNodeWithText("Gym").performClick()
            wheels()[0].performScrollToIndex(1200 + 8 - 2) // 8, then PM
            // Page 202 is PM, so hour 8 in that half stores 20:30, which is 73,800,000 ms.
            wheels()[2].performScrollToIndex(202)
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5_000) { stored().single().time == 20 * 3_600_000L + 30 * 60_000L }
        }
    }

    private fun ring(alarm: Alarm, then: () -> Unit) {
        // Exactly one alarm must be pending. Firing it sends its pending intent, and idling lets
        // the receiver start AlarmActivity.
        alarmManager.fireAlarm(alarmManager.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(AlarmActivity::class.java.name, intent.component?.className)
        // A default of 0 makes the check fail if the receiver drops the id.
        assertEquals(alarm.id, intent.getIntExtra(AlarmReceiver.EXTRA_ID, 0))
        // Robolectric only records started activities, so the screen is launched from the captured
        // intent. then runs while the ringing screen is still open.
        ActivityScenario.launch<AlarmActivity>(intent).use { scenario ->
            waitFor(alarm.label!!)
            assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
            scenario.onActivity { Shots.save(it.window.decorView, "alarm-ringing") }
            then()
        }
    }

    @Test fun firingRingsAndSnoozeRingsAgainSnoozeMinutesLater() {
        val alarm = create(Alarm(time = 6 * 3_600_000L, label = "Ring", snoozeMinutes = 5))
        ring(alarm) {
            val before = System.currentTimeMillis()
            rule.onNodeWithText("Snooze").performClick()
            val next = alarmManager.scheduledAlarms.single().triggerAtMs
            // Snooze must schedule the next ring five minutes after the click, with five seconds
            // of slack for the time the click itself takes.
            assertTrue(next - before in 5 * 60_000L..5 * 60_000L + 5_000)
        }
        // By the time the scenario is closed, the snooze must have stopped the vibration.
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test fun dismissTurnsAOneTimeAlarmOffAndMovesARepeatingOneToItsNextDay() {
        val once = create(Alarm(time = 6 * 3_600_000L, label = "Once"))
        ring(once) { rule.onNodeWithText("Dismiss").performClick() }
        // Dismissing a one-time alarm stores it as disabled and leaves nothing scheduled.
        rule.waitUntil(5_000) { !stored().single().enabled }
        assertTrue(alarmManager.scheduledAlarms.isEmpty())

        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // Repeats today and two days later. After today's ring is dismissed, the single pending
        // alarm must match AlarmHelper's next time for it.
        val daily = create(Alarm(time = 6 * 3_600_000L, label = "Daily", days = listOf(today, (today + 2) % 7)))
        ring(daily) { rule.onNodeWithText("Dismiss").performClick() }
        rule.waitUntil(5_000) { alarmManager.scheduledAlarms.size == 1 }
        assertEquals(AlarmHelper.getAlarmTime(daily), alarmManager.scheduledAlarms.single().triggerAtMs)
    }

    @Test fun anotherAppsSetAlarmRequestSavesTheEditedAlarm() {
        val request = Intent(AlarmClock.ACTION_SET_ALARM).setPackage(app.packageName)
            .putExtra(AlarmClock.EXTRA_HOUR, 6).putExtra(AlarmClock.EXTRA_MINUTES, 30).putExtra(AlarmClock.EXTRA_MESSAGE, "Tea")
        // The request asks for 06:30 labelled "Tea". The editor opens prefilled, and the label is
        // then replaced before saving.
        ActivityScenario.launch<SetAlarmActivity>(request).use { scenario ->
            rule.onNode(hasSetTextAction()).performTextReplacement("Tea time")
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil(5_000) { stored().isNotEmpty() }
            // Saving must also finish SetAlarmActivity so control returns to the requesting app.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
        val alarm = stored().single()
        // 06:30 is 23,400,000 ms.
        assertEquals("Tea time" to 6 * 3_600_000L + 30 * 60_000L, alarm.label to alarm.time)
        // Scheduling may land after the row is written, so the test waits for it separately.
        rule.waitUntil(5_000) { alarmManager.scheduledAlarms.size == 1 }
    }
}
