/*
 * Inflates the app's and the coder library's view-binding layouts in a context themed with
 * R.style.Theme_Alarm, checks that each binding resolves the views it exposes, and then renders
 * four full layouts to PNG files. One themed inflater, built per test instance, serves every
 * inflate call, so theme attributes in the layouts resolve the same way for all of them. The
 * assertions run first. The main looper is then advanced so work posted while inflating runs
 * before drawing. Each screenshot measures and lays out its root at a fixed pixel size before
 * Shots.save draws it.
 */
package syrelio.clock.alarm

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coder.apps.space.library.databinding.AdUnifiedBannerLoadingBinding
import coder.apps.space.library.databinding.AdUnifiedMediumLoadingBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import syrelio.clock.alarm.databinding.ActivityAppPermissionBinding
import syrelio.clock.alarm.databinding.ActivityPremiumBinding
import syrelio.clock.alarm.databinding.AdUnifiedBannerBinding
import syrelio.clock.alarm.databinding.AdUnifiedSmallBinding
import syrelio.clock.alarm.databinding.AdUnifiedSmallLoadingBinding
import syrelio.clock.alarm.databinding.AnalogClockBinding
import syrelio.clock.alarm.databinding.DigitalClockBinding
import syrelio.clock.alarm.databinding.LayoutAftercallNativeBinding
import syrelio.clock.alarm.databinding.LayoutSheetPermissionOtherBinding
import syrelio.clock.alarm.databinding.ScreenProgressBinding
import syrelio.clock.alarm.databinding.VerticalClockBinding
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class BindingsTest {
    /**
     * The bare application context does not carry the app theme, so layouts that read theme
     * attributes are inflated through this wrapper instead.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Alarm)
    private val inflater = LayoutInflater.from(context)

    /** Each given binding finds every view it binds, of the type it casts to (bind() throws otherwise). */
    @Test
    fun givenBindingsInflateTheirLayouts() {
        val afterCall = LayoutAftercallNativeBinding.inflate(inflater)
        // AdsTest clicks the view with this same id on the after-call screen, so the binding must
        // map buttonClock to it.
        assertEquals(R.id.button_clock, afterCall.buttonClock.id)
        val premium = ActivityPremiumBinding.inflate(inflater)
        val sheet = LayoutSheetPermissionOtherBinding.inflate(inflater)
        // A null drawable here means the image's source did not resolve when the sheet was
        // inflated.
        assertNotNull(sheet.declarationImage3.drawable)
        // activity_prompt has no binding class: PromptActivity finds its views by id
        val prompt = inflater.inflate(R.layout.activity_prompt, null)
        assertNotNull(prompt.findViewById<View>(R.id.btn_got_it))
        assertNotNull(AnalogClockBinding.inflate(inflater).analogClock)
        val digital = DigitalClockBinding.inflate(inflater)
        // The layout's root view is itself the frameLayout, so the binding hands back the same
        // object for both.
        assertSame(digital.root, digital.frameLayout)
        assertNotNull(VerticalClockBinding.inflate(inflater).container)
        assertNotNull(ScreenProgressBinding.inflate(inflater).progressCircular)
        assertNotNull(AdUnifiedBannerBinding.inflate(inflater).unified)
        assertNotNull(AdUnifiedSmallBinding.inflate(inflater).unified)
        assertNotNull(AdUnifiedSmallLoadingBinding.inflate(inflater).adCallToAction)
        assertNotNull(AdUnifiedBannerLoadingBinding.inflate(inflater).action)
        assertNotNull(AdUnifiedMediumLoadingBinding.inflate(inflater).root)

        val permission = ActivityAppPermissionBinding.inflate(inflater)
        // The match is on the literal phrase, so rewording that text in the layout's string breaks
        // this check.
        assertTrue(permission.isTermsAgree.text.contains("Privacy Policy"))
        assertNotNull(permission.vectorApp.drawable)
        // Runs the main-thread tasks due within one second, so anything posted during inflation is
        // done before the roots are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shot(permission.root, "activity_app_permission")
        shot(premium.root, "activity_premium")
        shot(sheet.root, "layout_sheet_permission_other")
        shot(prompt, "activity_prompt")
    }

    private fun shot(root: View, name: String) {
        // 822 by 1782 pixels is the 411 by 891 dp screen at xhdpi's density of 2. The width is
        // fixed exactly, while the height may come out shorter than the screen but never taller.
        root.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1782, View.MeasureSpec.AT_MOST))
        // Without a layout pass the view keeps a zero size, and Shots.save cannot create a bitmap
        // of width or height zero.
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        Shots.save(root, name)
    }
}
