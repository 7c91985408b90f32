/*
 * Lists the app's languages under LanguageTopBar. The selected language code is held in one state
 * object shared by the rows and the bar.
 */
package syrelio.clock.alarm.ui

import android.content.Context

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import java.util.Locale

/** The language list under LanguageTopBar; the current language is selected at first. */
@Composable
fun LanguageScreen(activity: LanguageActivity, context: Context) {
    // Read once per composition lifetime.
    val languages = remember { activity.languages() }
    val languageCode = remember {
        // Starts from the default locale's language if it is in the list. Otherwise it starts from
        // "en".
        mutableStateOf(languages.firstOrNull { it.languageCode == Locale.getDefault().language }?.languageCode ?: "en")
    }
    // The rows write languageCode and the top bar reads the same state, so a choice in the list is
    // visible to the bar.
    val itemContent = remember { LanguageItemContent(activity, languageCode) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { LanguageTopBar(activity, context, languageCode) }
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // Rows are built by index into languages.
            items(languages.size) { index ->
                with(itemContent) { invoke(index) }
            }
        }
    }
}
