package syrelio.clock.alarm.presentation.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A text-size option as the menu lists it, e.g. "14 sp" (a fraction only when there is one). */
@Composable
fun sizeOptionText(size: Float) {
    Text(text = (if (size % 1f == 0f) size.toInt().toString() else size.toString()) + " sp")
}
