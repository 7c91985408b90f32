/*
 * Reads and writes single values in the preferences file named after the package plus
 * "_preferences"; objects go through Gson as JSON strings.
 */
package coder.apps.space.library.helper

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** Small key-value store over the app's SharedPreferences; objects are kept as Gson JSON. */
class TinyDB(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    /**
     * apply writes to disk asynchronously, but a get right after already sees the new value in
     * memory.
     */
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putObject(key: String, value: Any) = putString(key, Gson().toJson(value))

    /**
     * A missing key gives null; otherwise the stored JSON is parsed into classOfT.
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T? =
        getString(key, null)?.let { Gson().fromJson(it, classOfT) }
}
