/*
 * Lays out a three-column digit keypad whose keys report presses through one onOperation callback
 * as NumberKeypadOperation values. Digit keys, including a double-zero key, send AddNumber with
 * their label text. The backspace key sends Delete on a tap and Clear on a long press. Every press
 * also triggers haptic feedback on the current view, launched in a coroutine, while the operation
 * itself is delivered right away. Key size scales with the screen height, and the four rows share
 * the keypad's height by weight.
 */
package syrelio.clock.alarm.presentation.screens.timer.components

import syrelio.clock.alarm.domain.model.NumberKeypadOperation
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import syrelio.clock.alarm.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource

/**
 * Rows hold 1–3, 4–6 and 7–9, then 00, 0 and backspace; no key emits anything other than
 * AddNumber, Delete or Clear.
 */
@Composable
fun NumberKeypad(
    onOperation: (NumberKeypadOperation) -> Unit,
) {
    val view = LocalView.current
    // Scope tied to this composition and used only to launch the haptic feedback calls.
    val scope = rememberCoroutineScope()
    val screenHeight = LocalConfiguration.current.run { screenHeightDp }
    // Key side is the screen height in dp divided by 8.5, so an 850 dp screen gives 100 dp keys.
    val buttonSize = (screenHeight / 8.5).dp

    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each row takes an equal share of the Column's height; when the caller uses
        // IntrinsicSize.Min, that height is what the keys need.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            NumPadButton(
                number = "1",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "2",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "3",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            NumPadButton(
                number = "4",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "5",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "6",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            NumPadButton(
                number = "7",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "8",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "9",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            NumPadButton(
                number = "00",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            NumPadButton(
                number = "0",
                buttonSize = buttonSize,
                onOperation = onOperation
            )
            // The backspace key uses the secondary container colour, unlike the digit keys. A tap
            // makes onKeypad drop the last digit and a long press clears the whole entry, each
            // with its own haptic constant.
            SingleElementButton(
                modifier = Modifier.size(buttonSize),
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                onClick = {
                    scope.launch {
                        // Feedback runs in the coroutine; the operation below is sent without
                        // waiting for it.
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    }
                    onOperation(NumberKeypadOperation.Delete)
                },
                onLongClick = {
                    scope.launch {
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                    onOperation(NumberKeypadOperation.Clear)
                },
                content = deleteButtonContent
            )
        }
    }
}

/**
 * A single digit key whose label text is also its payload, so "00" sends AddNumber("00") and the
 * receiver decides how many digits that adds.
 */
@Composable
fun NumPadButton(
    number: String,
    buttonSize: Dp,
    onOperation: (NumberKeypadOperation) -> Unit
) {
    val view = LocalView.current
    // Each key holds its own view reference and coroutine scope, separate from those of
    // NumberKeypad.
    val scope = rememberCoroutineScope()

    SingleElementButton(
        modifier = Modifier.size(buttonSize),
        containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(1.dp),
        onClick = {
            scope.launch {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            onOperation(NumberKeypadOperation.AddNumber(number))
        }
    ) {
        // Digits use the displaySmall font size in onSurface, over a surface tinted at 1 dp
        // elevation.
        Text(
            text = number,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = MaterialTheme.typography.displaySmall.fontSize,
        )
    }
}

// Content of the keypad's delete button
private val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Backspace,
        contentDescription = stringResource(id = R.string.delete),
        tint = MaterialTheme.colorScheme.onSecondaryContainer
    )
}
