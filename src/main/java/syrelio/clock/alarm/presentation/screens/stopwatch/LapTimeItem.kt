/*
 * Draws one stopwatch lap row from the list of running totals: its 1-based number, the lap's own
 * length and the total. All times are ms, shown by the private formatter as minutes, seconds and
 * hundredths.
 */
package syrelio.clock.alarm.presentation.screens.stopwatch

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** One lap row: its number, its own time (this total less the one before) and the total. */
@Composable
fun LapTimeItem(list: List<Int>, index: Int) {
    // index must be within list, or this throws.
    val total = list[index]
    // The first lap is its own total. Later laps subtract the previous total, e.g. list [5000,
    // 12500] at index 1 gives a lap of 7500.
    val lap = if (index == 0) total else total - list[index - 1]
    Row(
        modifier = Modifier
            .padding(horizontal = 32.dp, vertical = 4.dp)
            .fillMaxWidth()
    ) {
        // Shown 1-based, so index 0 reads "1".
        Text(text = "${index + 1}", modifier = Modifier.weight(1f))
        Text(
            text = formatLapTime(lap),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            fontFamily = FontFamily.Monospace
        )
        // Monospace keeps digits aligned from row to row. As an example, 75430 ms formats as
        // 75430/60000 = 1, 75430/1000%60 = 15, 75430%1000/10 = 43, giving "01:15.43". Minutes do
        // not wrap at 60.
        Text(
            text = formatLapTime(total),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            fontFamily = FontFamily.Monospace
        )
    }
}

/** mm:ss.hh, as the stopwatch shows its time. */
private fun formatLapTime(ms: Int) =
    "%02d:%02d.%02d".format(ms / 60000, ms / 1000 % 60, ms % 1000 / 10)
