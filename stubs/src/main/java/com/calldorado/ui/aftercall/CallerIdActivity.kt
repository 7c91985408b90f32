/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the after-call screen.
 * Calldorado.start opens it when a call ends. It shows the app's own card: the app hands it over
 * ONCE, at start (App.onCreate), as a factory:
 *     CallerIdActivity.customViewFactory = ::AfterCallCustomView
 * and each screen builds the card with itself as the context (so the card can finish it).
 */
package com.calldorado.ui.aftercall

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.calldorado.ui.views.custom.CalldoradoCustomView

class CallerIdActivity : AppCompatActivity() {

    companion object {
        /** The app's after-call card; null shows an empty screen. */
        @JvmStatic
        var customViewFactory: ((Context) -> CalldoradoCustomView)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        customViewFactory?.invoke(this)?.let { view ->
            view.linearViewGroup = container
            container.addView(view.getRootView())
        }
        setContentView(ScrollView(this).apply { addView(container) })
    }
}
