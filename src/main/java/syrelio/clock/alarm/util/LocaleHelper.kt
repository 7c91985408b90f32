package syrelio.clock.alarm.util

import android.app.Activity
import coder.apps.space.library.helper.LANGUAGE_KEY
import coder.apps.space.library.helper.TinyDB
import coder.apps.space.library.helper.setCurrentLanguage

class LocaleHelper {
    /** Applies the language chosen on the language screen, if any, to [activity]. */
    fun applyLanguageChanges(activity: Activity) {
        TinyDB(activity).getString(LANGUAGE_KEY, null)?.let { setCurrentLanguage(activity, it) }
    }
}
