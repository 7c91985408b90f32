/*
 * Checks the app's start-up flow under Robolectric. SplashActivity leads to AppPermissionActivity,
 * or to LanguageActivity once the phone-state permission and overlay drawing are allowed, and
 * LanguageActivity leads to MainActivity. Every test begins with the config base URL pointed at a
 * loopback port, and one test replaces it with a ConfigServer it starts itself. nextActivity()
 * pumps the main looper and sleeps briefly until an activity start appears. The other tests drive
 * the permission screen's terms checkbox and its denial handling, and the premium screen's failed
 * purchase.
 */
package syrelio.clock.alarm.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import configserver.ConfigServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import syrelio.clock.alarm.App
import syrelio.clock.alarm.R
import syrelio.clock.alarm.admodule.getAppOpenCount
import syrelio.clock.alarm.admodule.isPremium
import syrelio.clock.alarm.data.database.DatabaseHolder
import java.time.Duration
import java.util.Locale

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * A getter, so each use fetches the application context cast to App.
     */
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Before fun configServerDown() {
        // Port 1 on the loopback address gives the config fetch nothing to reach; the ad test
        // overrides this property with its own server.
        System.setProperty("config.base.url", "http://127.0.0.1:1/")
    }

    /** Lets app time (and a little real time, for the config fetch) pass until an activity is started. */
    private fun nextActivity(): Intent? {
        // Up to 300 rounds: 30 s of virtual looper time and about 1.5 s of real sleep, which gives
        // work on other threads time to run.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity removes the intent it returns, so each call sees the next start.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    @Test fun splashLeadsThroughPermissionsAndLanguageToMain() {
        ActivityScenario.launch(SplashActivity::class.java)
        // With no permissions granted, the splash sends the user to the permission screen.
        assertEquals(AppPermissionActivity::class.java.name, nextActivity()?.component?.className)

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ShadowSettings.setCanDrawOverlays(true)
        // A second launch, with the permission granted and overlays allowed, skips that screen.
        ActivityScenario.launch(SplashActivity::class.java)
        val language = nextActivity()!!
        assertEquals(LanguageActivity::class.java.name, language.component?.className)

        ActivityScenario.launch<LanguageActivity>(language)
        compose.onAllNodesWithText("French").onFirst().performClick()
        val clickables = compose.onAllNodes(hasClickAction()) // the top bar's check is the top-most
        // Picks the clickable with the smallest top, which is the one highest on screen.
        clickables[clickables.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index].performClick()
        assertEquals(MainActivity::class.java.name, nextActivity()?.component?.className)
        // Choosing French changes the default locale.
        assertEquals("fr", Locale.getDefault().language)
        // the first run made the two default alarms, and the second start none
        assertEquals(2, runBlocking { DatabaseHolder.database.alarmsDao().getAll() }.size)
    }

    @Test fun eachStartIsCountedAndACountedStartShowsTheAppOpenAdBeforeMovingOn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ShadowSettings.setCanDrawOverlays(true)
        // Port 0 lets the server take any free port, and use closes the server when the block
        // ends.
        ConfigServer.start(0).use { server ->
            System.setProperty("config.base.url", server.url())
            ActivityScenario.launch(SplashActivity::class.java)
            assertEquals(LanguageActivity::class.java.name, nextActivity()?.component?.className)
            // the progress dialog that comes before the ad, dismissed when the ad shows
            val adDialog = ShadowDialog.getLatestDialog()
            // The dialog is identified by its progress view and must already be dismissed.
            assertNotNull(adDialog.findViewById<View>(R.id.progress_circular))
            assertFalse(adDialog.isShowing)
            ActivityScenario.launch(SplashActivity::class.java)
            // Both splash launches in this test are counted.
            assertEquals(2, app.getAppOpenCount())
        }
    }

    @Test fun continueWithoutTermsDoesNotProceed() {
        ActivityScenario.launch(AppPermissionActivity::class.java).onActivity { a ->
            a.binding!!.buttonContinue.performClick()
            // Runs the queued work from the click. With the terms box unchecked, no permission is
            // requested and no screen opens.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(a).lastRequestedPermission)
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test fun aDeniedPhonePermissionIsAskedAgainThenOffersSettingsBeforeMovingOn() {
        // Robolectric records permission requests as started activities, so those intents are
        // skipped. generateSequence drains the queue until it reaches null, giving the first other
        // screen or null.
        val nextScreen = { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } }
        ActivityScenario.launch(AppPermissionActivity::class.java).onActivity { a ->
            a.binding!!.isTermsAgree.isChecked = true
            a.binding!!.buttonContinue.performClick()
            repeat(2) {
                val request = shadowOf(a).lastRequestedPermission
                // as the system answers: the request is over before the result is handed on
                ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false)
                // Each round denies the request just made.
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                shadowOf(Looper.getMainLooper()).idle()
                assertNull(nextScreen())
                // After the first denial the screen must ask again with a new request; after the
                // second it offers settings instead.
                if (it == 0) assertNotSame(request, shadowOf(a).lastRequestedPermission)
            }
            val sheet = ShadowDialog.getLatestDialog()
            assertTrue(sheet.isShowing) // the app settings sheet; leaving it moves on
            sheet.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
            // Dismissing the settings sheet moves on to the language screen.
            assertEquals(LanguageActivity::class.java.name, nextScreen()?.component?.className)
        }
    }

    @Test fun premiumStaysUnpaidAndBuyingFails() {
        ActivityScenario.launch(PremiumActivity::class.java).onActivity { a ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The click comes after two virtual seconds, so the screen's setup has run.
            a.binding!!.buttonBuy.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The purchase fails with a toast, and premium stays off.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"))
            assertFalse(a.isPremium())
        }
    }
}
