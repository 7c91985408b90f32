/*
 * Converts system bar sizes to pixels and checks for an on-screen navigation bar. The action bar
 * height comes from the theme, and the status and navigation bar heights come from framework dimen
 * resources. Each getter returns 0 when its source cannot be resolved. navigationBarHeight asks
 * hasNavBar first.
 */
package coder.apps.space.library.extension

import android.app.Activity
import android.content.Context
import android.util.TypedValue

val Activity.actionBarHeight: Int
    get() {
        var actionBarHeight = 0
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed until data holds the dimension.
        // complexToDimensionPixelSize then scales it by density, so 56dp at density 3.0 gives 168
        // pixels.
        if (this.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight =
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        }
        return actionBarHeight
    }

/**
 * @return [status_bar_height]
 */
val Context.statusBarHeight: Int
    get() {
        var result = 0
        // getIdentifier returns 0 for a missing resource, so the result stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

/**
 * @return确认是否有虚拟键盘
 */
val Context.hasNavBar: Boolean
    get() {
        try {
            // Any failure here, including a non-String result, and an unset (empty) property fall
            // through to the config_showNavigationBar check. Any other value but "1" returns true.
            val c = Class.forName("android.os.SystemProperties")
            // Reflects the static get(String). Passing the class as receiver has no effect,
            // because a static invoke ignores its receiver.
            val m = c.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(c, "qemu.hw.mainkeys") as String
            if (navBarOverride.isNotEmpty()) return navBarOverride != "1"
        } catch (ignored: Exception) {
        }
        var hasNavBar: Boolean

        val resourcesId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // The && short-circuits, so a missing resource (id 0) gives false without calling
        // getBoolean.
        hasNavBar = resourcesId > 0 && resources.getBoolean(resourcesId)
        return hasNavBar
    }

/**
 * @return [navigation_bar_height]
 */
val Context.navigationBarHeight: Int
    get() {
        var result = 0
        // A device without a navigation bar gets 0 even when the dimen resource exists.
        if (hasNavBar) {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }

        return result
    }
