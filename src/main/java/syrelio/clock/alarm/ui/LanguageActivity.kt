/*
 * Hosts the language picker. onCreate clears a flag on App, then sets Compose content under
 * ClockYouTheme and hands LanguageScreen both the activity and the composition's Context. The
 * activity also carries the helpers a caller holding the instance can use: languages() supplies
 * the fixed set of LanguageInfo entries, and CustomCheckbox draws a selection box whose state is
 * owned by the caller.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.App
import syrelio.clock.alarm.R
import syrelio.clock.alarm.ui.theme.ClockYouTheme

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * Language picker screen. Each creation, including recreation after a configuration change, runs
 * onCreate again and resets App.isOpenInter.
 */
class LanguageActivity : ComponentActivity() {
    /**
     * This is a public instance property, not a top-level constant, so it is read through a
     * LanguageActivity instance.
     */
    val AppBarHeight = 56.dp

    data class LanguageInfo(
        val languageCode: String,
        val languageName: String,
        @DrawableRes val icon: Int
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * super.onCreate has to run before setContent so that the ComponentActivity machinery is
         * set up before any composition starts.
         */
        super.onCreate(savedInstanceState)
        App.isOpenInter = false
        setContent {
            ClockYouTheme(true) {
                // LocalContext.current is read inside the composition, so it is the Context
                // provided at that point of the tree and not necessarily the activity reference
                // passed alongside it.
                LanguageScreen(this@LanguageActivity,LocalContext.current)
            }
        }
    }

    /**
     * Stateless: the box never flips on its own. A tap reports the negated value, so checked=false
     * calls onCheckedChange(true), and the box shows the check only after the caller recomposes it
     * with checked=true.
     */
    @Composable
    fun CustomCheckbox(
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // The caller's modifier comes first and the fixed 24dp size follows, so the click target
        // and background always cover the 24dp box.
        Box(
            modifier = modifier
                .size(24.dp)
                .clickable { onCheckedChange(!checked) }
                .background(
                    color = if (checked) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        Color.Transparent
                    },
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon is composed only when checked. At 20dp inside 24dp and centred by
            // contentAlignment, it leaves a 2dp margin on each side.
            if (checked) {
                // contentDescription is null, so accessibility services treat the tick as
                // decorative and announce nothing for it.
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }

    /**
     * Each call builds a new list of 12 entries in a fixed order (en, zh, es, hi, fr, de, it, ja,
     * ru, tr, uk, vi). The list is returned through the read-only List type.
     */
    fun languages(): List<LanguageInfo> {
        return mutableListOf<LanguageInfo>().apply {
            add(
                LanguageInfo(
                    languageCode = "en",
                    languageName = ("English"),
                    icon = R.drawable.ic_language_english

                )
            )
            add(
                LanguageInfo(
                    languageCode = "zh",
                    languageName = ("Chinese"),
                    icon = R.drawable.ic_language_chinese
                )
            )
            add(
                LanguageInfo(
                    languageCode = "es",
                    languageName = ("Spanish"),
                    icon = R.drawable.ic_language_spanish
                )
            )
            add(
                LanguageInfo(
                    languageCode = "hi",
                    languageName = ("Hindi"),
                    icon = R.drawable.ic_language_hindi
                )
            )

            add(
                LanguageInfo(
                    languageCode = "fr",
                    languageName = ("French"),
                    icon = R.drawable.ic_language_french
                )
            )
            add(
                LanguageInfo(
                    languageCode = "de",
                    languageName = ("German"),
                    icon = R.drawable.ic_language_german
                )
            )
            add(
                LanguageInfo(
                    languageCode = "it",
                    languageName = ("Italian"),
                    icon = R.drawable.ic_language_italian
                )
            )

            add(
                LanguageInfo(
                    languageCode = "ja",
                    languageName = ("Japanese"),
                    icon = R.drawable.ic_language_japanese
                )
            )
            add(
                LanguageInfo(
                    languageCode = "ru",
                    languageName = ("Russian"),
                    icon = R.drawable.ic_language_russian
                )
            )

            add(
                LanguageInfo(
                    languageCode = "tr",
                    languageName = ("Turkish"),
                    icon = R.drawable.ic_language_turkey
                )
            )

            // "uk" is the ISO 639-1 code for the Ukrainian language, not a country code.
            add(
                LanguageInfo(
                    languageCode = "uk",
                    languageName = ("Ukrainian"),
                    icon = R.drawable.ic_language_ukrainian
                )
            )
            add(
                LanguageInfo(
                    languageCode = "vi",
                    languageName = ("Vietnamese"),
                    icon = R.drawable.ic_language_vietnamese
                )
            )
        }
    }
}
