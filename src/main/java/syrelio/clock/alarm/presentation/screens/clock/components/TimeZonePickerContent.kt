/*
 * Shows a search field above a scrolling list of the model's time zones, filtered as the user
 * types. The typed text and the filtered list are remembered state inside the column. Each
 * keystroke filters clockModel.timeZones afresh rather than the previous result, so deleting
 * characters widens the list again. Tapping a row passes its zone to onSelectTimeZone, and the
 * back arrow calls onDismissRequest.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TimeZonePickerContent(
    clockModel: ClockModel,
    onDismissRequest: () -> Unit,
    onSelectTimeZone: (TimeZone) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp)
    ) {
        // Starts as the full list, and remember keeps it across recompositions, so a later change
        // to clockModel.timeZones appears only after the next keystroke.
        var currentTimeZones by remember { mutableStateOf(clockModel.timeZones) }
        var searchText by remember { mutableStateOf("") }
        // Matching is a case-insensitive substring test on country name or zone name; for example,
        // typing "Tok" becomes "tok" and keeps a zone whose zoneName is "Asia/Tokyo".
        TextField(
            value = searchText,
            onValueChange = {
                searchText = it
                val query = it.lowercase()
                currentTimeZones = clockModel.timeZones.filter { tz ->
                    tz.countryName.lowercase().contains(query) ||
                            tz.zoneName.lowercase().contains(query)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            placeholder = {
                Text(text = "Search")
            },
            leadingIcon = {
                IconButton(onClick = onDismissRequest) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null
                    )
                }
            },
            shape = RoundedCornerShape(50),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                unfocusedContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        // weight(1f) gives the list the height left below the search field, so it scrolls inside
        // the column.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            // Rows have no explicit key, so each is tracked by its position in the filtered list.
            items(currentTimeZones) { timeZone ->
                TimeZoneItem(
                    timeZone = timeZone,
                    onClick = { onSelectTimeZone(timeZone) }
                )
            }
        }
    }
}
