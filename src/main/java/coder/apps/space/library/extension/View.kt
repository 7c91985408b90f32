/*
 * Shortcuts that show a view or remove it from layout.
 */
package coder.apps.space.library.extension

import android.view.View

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}
