/*
 * Holds one process-wide SharedPreferences file named after the package and offers short read and
 * edit helpers over it. init must run before any other member, because reading the lateinit prefs
 * earlier throws.
 */
package syrelio.clock.alarm.util

import android.content.Context
import android.content.SharedPreferences

/** The app's settings (keys such as showSeconds, timerUsePicker, timerShowExamples, clockSortOrder). */
object Preferences {
    lateinit var prefs: SharedPreferences
        private set

    fun init(context: Context) {
        prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The block's changes are committed with apply(), so the write to disk is asynchronous.
     */
    fun edit(block: SharedPreferences.Editor.() -> Unit) = prefs.edit().apply(block).apply()

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)
}
