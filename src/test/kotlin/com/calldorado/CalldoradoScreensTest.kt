/*
 * Robolectric screen tests for the com.calldorado package: its ads debug screen, its USA
 * legislation bottom sheet and its game card. Each test drives the UI through Compose test nodes
 * or views and settles the main looper. It then asserts on the view model, the fragments or the
 * next started activity, and saves screenshots through Shots. The class qualifiers fix a
 * phone-sized screen, which one test overrides.
 */
package com.calldorado

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calldorado.android.R
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugViewModel
import com.calldorado.ui.debug_dialog_items.adsdebug.compose.AdsDebugScreen
import com.calldorado.ui.settings.SettingsActivity
import com.calldorado.ui.settings.StateLegislationActivity
import com.calldorado.ui.settings.fragments.LegislationBottomSheet
import com.calldorado.ui.views.GameZopCardLayout
import com.calldorado.util.LegislationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import syrelio.clock.alarm.Shots

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CalldoradoScreensTest {
    /**
     * Hosts the Compose content, and also lets the game card test set a plain view as the activity
     * content.
     */
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    // no screen size here: with one, a Compose Dialog holding text fields never gets idle
    // under Robolectric (robolectric/robolectric#8460)
    @Test
    @Config(qualifiers = "xhdpi")
    fun adsDebugScreenEditsAdUnitIdAndTogglesPreload() {
        // The test reads this view model's uiState to see what each click and edit changed.
        val viewModel = AdsDebugViewModel()
        rule.setContent { AdsDebugScreen(viewModel) }
        // Scrolled into view before the click, since the text may lie below the visible part of
        // the screen.
        rule.onNodeWithText("Ads SDK Config").performScrollTo().performClick()
        rule.onNodeWithText("Preload enabled").performClick()
        // After one click on the row, the preload flag reads false.
        assertFalse(viewModel.uiState.value.isPreloadEnabled)
        Espresso.pressBack()

        // the fifth unit id field is AdMob's
        rule.onAllNodes(hasSetTextAction())[4].performTextInput("ca-app-pub-1/2")
        // The typed text reaches the view model state and is also displayed back in a node.
        assertEquals("ca-app-pub-1/2", viewModel.uiState.value.admobAdUnitId)
        rule.onNodeWithText("ca-app-pub-1/2").assertExists()
        Shots.save(rule.activity.window.decorView, "calldorado-ads-debug")

        rule.onNodeWithText("Reset").performScrollTo().performClick()
        // Reset sets the id to the empty string.
        assertEquals("", viewModel.uiState.value.admobAdUnitId)
    }

    @Test
    fun legislationSheetListsStatesAndOpensTheChosenOne() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Saved so the locale can be restored straight after the request. The NON_USA list
        // asserted below shows the choice of user is made when the sheet is requested.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY) // a user outside the USA
        var dataSellAllowed: Boolean? = null
        // as the permission screen opens it
        Calldorado.showUSALegislationDialog(activity, activity.supportFragmentManager) { dataSellAllowed = it }
        Locale.setDefault(locale)
        // Runs the pending fragment transaction so the sheet and its dialog exist.
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that the sheet is the only fragment added.
        val sheet = activity.supportFragmentManager.fragments.single() as LegislationBottomSheet
        val root = sheet.dialog!!.window!!.decorView
        val list = root.findViewById<RecyclerView>(R.id.cdo_usa_legislation_rv)!!
        // The list holds exactly the states for a non-USA user.
        assertEquals(LegislationUtil.getStateListFromUSALegislationUser(LegislationUtil.USALegislationUser.NON_USA).size,
            list.adapter!!.itemCount)
        // Picks the first state, which the extra checked below shows is California.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Shots.save(root, "calldorado-legislation-sheet")

        // Accepting starts the state screen with the chosen state and passes false to the
        // callback.
        root.findViewById<Button>(R.id.state_accept_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StateLegislationActivity::class.java.name, started.component!!.className)
        assertEquals(LegislationUtil.UsaStates.CALIFORNIA.value, started.getStringExtra("selectedState"))
        assertEquals(false, dataSellAllowed)
    }

    @Test
    fun legislationSheetComesBackForTheSameUserWhenTheScreenIsRecreated() {
        // The controller is kept so the activity can be recreated as on a configuration change.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        Calldorado.showUSALegislationDialog(screen.get(), screen.get().supportFragmentManager) {}
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is taken from the recreated activity with no second showUSALegislationDialog
        // call, so it is the restored one.
        val sheet = screen.recreate().get().supportFragmentManager.fragments.single() as LegislationBottomSheet
        shadowOf(Looper.getMainLooper()).idle()
        // the default locale is en-US: a USA user sees the no-legislation text, not the state list
        val root = sheet.dialog!!.window!!.decorView
        // The list is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.header_title_no_legislation)!!.visibility)
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.cdo_usa_legislation_rv)!!.visibility)
    }

    @Test
    fun gameZopCardClickOpensGameZop() {
        // The view is set on the UI thread, as view changes require.
        rule.runOnUiThread { rule.activity.setContentView(GameZopCardLayout(rule.activity)) }
        rule.waitForIdle()
        Shots.save(rule.activity.window.decorView, "calldorado-gamezop-card")
        rule.onNodeWithText("Play free games").performClick()
        // The click must start an ACTION_VIEW intent whose data is the URL from the SDK's
        // aftercall config.
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(CalldoradoApplication.getInstance(rule.activity).getConfigs().getAftercallConfig().getGameZopUrl(),
            opened.dataString)
    }
}
