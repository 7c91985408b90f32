/*
 * Draws one world-clock card for a stored TimeZone. produceState starts from the model's date and
 * time for the zone. updateDateTime then runs in produceState's coroutine, which is cancelled when
 * the card leaves composition. The pair's first part is the date. The second part is the time
 * text, split on " |" so that the trailing piece is drawn smaller beside the main time.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.util.TimeHelper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** One world clock: the zone's name, country, date and offset, and its time ticking each second. */
@Composable
fun WorldClockCard(clockModel: ClockModel, timeZone: TimeZone) {
    // The initial value is computed during composition, so the first frame already shows the
    // zone's date and time.
    val dateTime by produceState(clockModel.getDateWithOffset(timeZone.zoneId)) {
        updateDateTime(clockModel, timeZone)
    }
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = timeZone.zoneName,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = timeZone.countryName,
                    style = MaterialTheme.typography.bodyMedium,
                    fontFamily = fontName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // offset is in ms, and converting to Float first keeps the fraction: 19800000 /
                // 1000 / 3600 gives 5.5 for a half-hour zone, where integer division would give 5.
                Text(
                    text = "${dateTime.first} • ${TimeHelper.formatGMTTimeDifference(timeZone.offset.toFloat() / 1000 / 3600)}",
                    style = MaterialTheme.typography.bodySmall,
                    fontFamily = fontName
                )
            }
            // As on the local clock, the part after " |" (seconds, AM/PM) is drawn smaller.
            val time = dateTime.second.split(" |")
            Text(
                text = time[0],
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                fontFamily = fontName
            )
            // When the text has no " |", split returns a single element, so getOrNull skips the
            // smaller text instead of throwing.
            time.getOrNull(1)?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 4.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    fontFamily = fontName
                )
            }
        }
    }
}
