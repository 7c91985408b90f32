/*
 * Renders SingleElementButton alone in a bare activity and checks that a tap reaches onClick and a
 * long press reaches onLongClick, then saves a screenshot.
 */
package syrelio.clock.alarm.util

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import syrelio.clock.alarm.Shots
import syrelio.clock.alarm.presentation.screens.timer.components.SingleElementButton

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SquashableTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun squashableButtonTakesClicksAndLongClicks() {
        val taps = mutableListOf<String>()
        rule.setContent {
            // Each callback appends to taps, so the list records which callbacks fired and in what
            // order.
            SingleElementButton(Modifier.size(96.dp), onClick = { taps += "click" }, onLongClick = { taps += "long" }) {
                Text("5")
            }
        }
        rule.onNodeWithText("5").performClick()
        rule.onNodeWithText("5").performTouchInput { longClick() }
        rule.waitForIdle()
        // Exactly one entry each: the long press must not also count as a click.
        assertEquals(listOf("click", "long"), taps)
        Shots.save(rule.activity.window.decorView, "core-squashable-button")
    }
}
