/*
 * Draws one row of a language picker list: it looks up the language at the given index, shows its
 * icon, name and a checkbox, and marks the row selected when its code equals the shared state.
 * Tapping the card or the checkbox writes the row's code into that state, which recomposes the
 * rows so the checkmark moves.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.navigation.fontName
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller owns selectedLanguageCode and shares it with every row, so a write from one row
 * changes isSelected in all the others.
 */
internal class LanguageItemContent(
    private val activity: LanguageActivity,
    private val selectedLanguageCode: MutableState<String>,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val language = activity.languages()[index]
        // Example: with the state holding "en", tapping a row whose code is "fr" sets it to "fr",
        // so that row turns checked and the "en" row turns unchecked.
        val isSelected = language.languageCode == selectedLanguageCode.value

        ElevatedCard(
            onClick = remember(language) {
                { selectedLanguageCode.value = language.languageCode }
            },
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 0.5.dp
            ),
            shape = RoundedCornerShape(0.dp),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 0.dp
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.onPrimary)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(language.icon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = language.languageName,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontName,
                    style = MaterialTheme.typography.headlineLarge,
                )
                // The weighted spacer takes the leftover width, pushing the checkbox to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                activity.CustomCheckbox(
                    checked = isSelected,
                    onCheckedChange = remember(language) {
                        { _: Boolean -> selectedLanguageCode.value = language.languageCode }
                    }
                )
            }
        }
    }
}
