/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the base of an app's own
 * card on the after-call screen. CallerIdActivity builds one with itself as the context, sets
 * linearViewGroup to the container that will hold it, and adds what getRootView returns.
 */
package com.calldorado.ui.views.custom

import android.content.Context
import android.view.View
import android.widget.LinearLayout

abstract class CalldoradoCustomView(context: Context) {
    /** The context of the screen that hosts this view. */
    var calldoradoContext: Context = context

    /** The host's container for this view; set before getRootView is called. */
    var linearViewGroup: LinearLayout? = null

    abstract fun getRootView(): View
}
