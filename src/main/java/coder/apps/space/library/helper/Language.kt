/*
 * Stores a language code, then switches the default locale and both resource configurations to it.
 */
package coder.apps.space.library.helper

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

const val LANGUAGE_KEY = "language"

/** Stores the chosen language and applies it to [context] and the application's resources. */
@Suppress("DEPRECATION")
fun setCurrentLanguage(context: Context, code: String) {
    TinyDB(context).putString(LANGUAGE_KEY, code)
    val locale = Locale.forLanguageTag(code)
    Locale.setDefault(locale)
    // When both contexts share one Resources object, the set holds it once; resources whose first
    // locale already matches are skipped.
    for (resources in setOf(context.resources, context.applicationContext.resources)) {
        if (resources.configuration.locales[0] == locale) continue
        val config = Configuration(resources.configuration).apply { setLocale(locale) }
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
