/*
 * Exercises the ad module in a Robolectric ComponentActivity: the remote config fetch that fills
 * the ad unit ids, interstitial and app-open ads with their callbacks and the premium bypass, a
 * native ad rendered into the unified layout, the after-call screen's clock button, and the
 * receiver that toggles a logging preference. Ad unit ids are top-level vars of the admodule
 * package, so each test assigns the ones it needs before loading ads. Work that finishes off the
 * main thread is awaited with idleUntil, which keeps the looper running until a condition holds.
 */
package syrelio.clock.alarm.admodule

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calldorado.ui.aftercall.CallerIdActivity
import com.google.android.gms.ads.nativead.NativeAdView
import configserver.ConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import syrelio.clock.alarm.App
import syrelio.clock.alarm.R
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.cdo.LoggingControlReceiver
import syrelio.clock.alarm.ui.MainActivity

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AdsTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val app: App get() = ApplicationProvider.getApplicationContext()

    private fun idleUntil(done: () -> Boolean) {
        // The deadline uses wall-clock time, not Robolectric's paused clock, because the awaited
        // work runs on other threads. On timeout the loop simply returns, and the caller's own
        // assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun configFetchSetsAdIdsAndFallsBackToTheStoredConfig() {
        val activity = compose.activity
        var calls = 0
        // Port 0 lets the server pick a free port. use closes the server when the block ends, and
        // the block returns the url so the second half can point at a dead server.
        val url = ConfigServer.start(0).use { server ->
            System.setProperty("config.base.url", server.url())
            activity.init { calls++ }
            // init calls back once the fetch completes, which happens off the main thread. The ids
            // asserted next are the ones the local server serves.
            idleUntil { calls == 1 }
            server.url()
        }
        assertEquals("ca-app-pub-0000000000000000/1000000002", INTER_ID)
        assertEquals("https://privacy-policy.example/alarm-clock.html", activity.getPolicyLink())

        // Clearing the id shows that the second init restores it from the config stored by the
        // first call, since nothing answers at that url anymore.
        INTER_ID = ""
        System.setProperty("config.base.url", url) // the server is down now
        activity.init { calls++ }
        idleUntil { calls == 2 }
        assertEquals(2, calls)
        assertEquals("ca-app-pub-0000000000000000/1000000002", INTER_ID)
    }

    @Test fun fullScreenAdsCallBackAfterDismissalAndAreNotShownToPremiumUsers() {
        val activity = compose.activity
        INTER_ID = "inter-unit"
        OPEN_ID = "open-unit"
        OPEN_NON_CDO_ID = "open-unit"
        ShadowLog.clear()
        loadInterAd(activity)
        App.appOpenManager = AppOpenManager()
        shadowOf(Looper.getMainLooper()).idle()

        var inter: Boolean? = null
        viewInterAd(activity) { inter = it }
        var opened = false
        viewAppOpen(activity) { opened = true }
        // The showing flag is already set when viewAppOpen returns. The ad's dismissal, and with
        // it both callbacks, only arrives once the looper runs.
        assertTrue(AppOpenManager.isShowingAd)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, inter)
        assertTrue(opened)
        assertFalse(AppOpenManager.isShowingAd)
        // the interstitial's paid event reaches the stats SDK (on its own thread) as an ad impression
        val impression = {
            ShadowLog.getLogsForTag("PelririxStats").any {
                it.msg.contains("ad impression") && it.msg.contains("adFormat=Interstitial") && it.msg.contains("inter-unit")
            }
        }
        idleUntil(impression)
        assertTrue(impression())

        // With premium on, each show call must invoke its callback at once without marking an ad
        // as showing, which brings premium to 2. Premium is switched off again at the end.
        activity.setPremium(true)
        var premium = 0
        viewAppOpen(activity) { premium++ }
        viewInterAdWithLogic(activity) { premium++ }
        assertFalse(AppOpenManager.isShowingAd)
        assertEquals(2, premium)
        activity.setPremium(false)
    }

    @Test fun nativeAdRendersIntoAdUnified65() {
        // Composes the native banner with a single unit id. Because the ad is placed through
        // views, the test alternates between waiting for Compose and idling the looper until both
        // settle.
        compose.setContent { BannerAdCustom("NATIVE_ALL", listOf("native-unit")) }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        // Finding R.id.unified shows that the native ad layout was inflated into the activity's
        // view tree.
        val ad = compose.activity.findViewById<NativeAdView>(R.id.unified)
        assertNotNull(ad)
        Shots.save(compose.activity.window.decorView, "native-65")
    }

    @Test fun afterCallClockButtonOpensTheClockTab() {
        ActivityScenario.launch(CallerIdActivity::class.java).onActivity { screen ->
            shadowOf(Looper.getMainLooper()).idle()
            Shots.save(screen.window.decorView, "after-call")
            // Clicking must start MainActivity with position 1 and finish the after-call screen.
            // nextStartedActivity reads the start that Robolectric recorded.
            screen.findViewById<View>(R.id.button_clock)!!.performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component?.className)
            assertEquals(1, next.getIntExtra("position", -1))
            assertTrue(screen.isFinishing)
        }
    }

    @Test fun loggingControlReceiverTurnsMetaLoggingOffAndOn() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        fun send(action: String) {
            // setPackage delivers the broadcast only to this app's receivers, and idling the
            // looper lets onReceive run before the preference is read.
            app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("provider", "meta"))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(LoggingControlReceiver.ACTION_ENABLE_LOGGING)
        // Each read uses the default opposite to the expected value, so a passing check proves the
        // key was really written.
        assertTrue(prefs.getBoolean("meta_logging_enabled", false))
        send(LoggingControlReceiver.ACTION_DISABLE_LOGGING)
        assertFalse(prefs.getBoolean("meta_logging_enabled", true))
    }
}
