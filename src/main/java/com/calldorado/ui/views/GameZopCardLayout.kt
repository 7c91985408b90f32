/*
 * Builds an after-call card by hosting a Compose view inside this LinearLayout, rendering four
 * drawables with the configured text and background colors. Tapping the card records a click event
 * and then opens the configured URL in a Custom Tab. All config and color values are read once,
 * when the card is constructed.
 */
package com.calldorado.ui.views

import android.content.Context
import android.net.Uri
import android.widget.LinearLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.calldorado.CalldoradoApplication
import com.calldorado.android.R
import com.calldorado.stats.StatsReceiver
import com.calldorado.ui.views.compose.StateListCompose

class GameZopCardLayout(context: Context) : LinearLayout(context) {

    private val calldoradoApplication = CalldoradoApplication.getInstance(context)
    /**
     * Read once here, so a config change made later is not seen by an existing card.
     */
    private val gameZopUrl =
        calldoradoApplication.getConfigs().getAftercallConfig().getGameZopUrl()

    private val imageList = listOf(
        R.drawable.gamezop_1,
        R.drawable.gamezop_2,
        R.drawable.gamezop_3,
        R.drawable.gamezop_4
    )


    private val textColor = calldoradoApplication.getColorCustomization().getTextColor()
    private val textBgColor = calldoradoApplication.getColorCustomization().getTextBackgroundColor()

    init {

        val composeView = ComposeView(context)

        // Keeps the composition alive across detach and reattach, and disposes it only when the
        // view tree's lifecycle owner is destroyed.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent {
            MaterialTheme {
                StateListCompose(imageList, textColor, textBgColor) {
                    onGameZopCardClick()
                }
            }
        }

        addView(composeView)
    }

    private fun onGameZopCardClick() {
        val customTabIntent = CustomTabsIntent.Builder().build()
        // The event is sent before the launch, so it is recorded even if opening the URL throws.
        StatsReceiver.broadCastAfterCallClickEvent(context, "aftercall_click_gamezop")
        customTabIntent.launchUrl(context, Uri.parse(gameZopUrl))
    }
}
