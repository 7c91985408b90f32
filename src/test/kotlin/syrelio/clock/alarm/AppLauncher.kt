package syrelio.clock.alarm

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import configserver.ConfigServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/**
 * Not a test (its name matches none of surefire's patterns): starts the manifest's launcher activity
 * under Robolectric on a phone-sized screen, follows the activities it opens, clicks by visible text
 * (-Dclicks="A,B"; "@x:y" taps that point in dp), and writes a PNG per step to target/screenshots/launch-N.png.
 *   mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dclicks="..."
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppLauncher {
    @get:Rule val rule = createEmptyComposeRule()
    private var activity: Activity? = null
    private var step = 0

    @Test fun launch() = ConfigServer.start(0).use { server ->
        System.setProperty("config.base.url", server.url())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("launcher: the manifest has no launcher activity yet")
        open(intent)
        val clicks = (System.getProperty("clicks") ?: "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (text in clicks) {
            click(text)
            follow()
            shot("clicked '$text'")
        }
    }

    private fun open(intent: Intent) {
        ActivityScenario.launch<Activity>(intent).onActivity { activity = it }
        shot("started ${intent.component?.shortClassName}")
        follow()
    }

    /**
     * Lets time pass (up to 10 s) and opens each activity that the current one starts. As a person
     * would, it allows a system permission request, and on a system settings page it grants what the
     * page is for (display over other apps) and goes back when the app brings itself to the front.
     */
    private fun follow() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100) // real time for network calls
            val a = activity
            val request = a?.let { shadowOf(it).lastRequestedPermission }
            if (a != null && request != null && request !== answered) {
                answered = request
                app.grantPermissions(*request.requestedPermissions)
                a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                println("launcher: allowed ${request.requestedPermissions.joinToString()}")
                return follow()
            }
            // system pages first (their owner is the current activity), then the app's own screens
            val started = generateSequence { app.nextStartedActivity }.toList()
                .filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
                .sortedBy { it.component != null }
            if (started.isEmpty()) return@repeat
            var toOpen: Intent? = null
            for (next in started) {
                val back = settings
                when {
                    next.component == null -> {
                        ShadowSettings.setCanDrawOverlays(true)
                        settings = a!! to next
                        println("launcher: system page ${next.action}: granted")
                    }
                    back != null && next.component!!.className == back.first.javaClass.name -> {
                        settings = null
                        activity = back.first
                        shadowOf(back.first).receiveResult(back.second, Activity.RESULT_CANCELED, null)
                        shot("back to ${next.component?.shortClassName}")
                    }
                    toOpen == null -> toOpen = next
                }
            }
            return toOpen?.let { open(it) } ?: follow()
        }
    }

    private var answered: Any? = null
    private var settings: Pair<Activity, Intent>? = null

    private fun click(text: String) {
        if (text.startsWith("@")) return tap(text.substring(1))
        val view = activity?.window?.decorView?.let { findView(it, text) }
        if (view != null) view.performClick() else rule.onAllNodesWithText(text)[0].performClick()
        rule.waitForIdle()
    }

    /** A tap at "x:y" (dp from the top left), for an icon that has no text. */
    private fun tap(at: String) {
        val (x, y) = at.split(':').map { it.toFloat() * (activity!!.resources.displayMetrics.density) }
        val root = activity!!.window.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(0, 0, action, x, y, 0)
            root.dispatchTouchEvent(e)
            e.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        rule.waitForIdle()
    }

    private fun findView(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) {
            var c: View = v
            while (!c.isClickable && c.parent is View) c = c.parent as View
            return c
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun shot(what: String) {
        val a = activity ?: return
        runCatching { rule.waitForIdle() }   // lets Compose recompose before the picture
        println("launcher: $what (${a.javaClass.simpleName}), wrote " + Shots.save(a.window.decorView, "launch-${step++}"))
    }
}

fun main() {
    val r = JUnitCore.runClasses(AppLauncher::class.java)
    r.failures.forEach { println(it.trace) }
    println("launcher: ${r.runCount} run, ${r.failureCount} failed")
    System.exit(if (r.wasSuccessful()) 0 else 1)
}
