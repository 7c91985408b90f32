/*
 * Shows the running timers above the entry for a new one. The timerUsePicker preference decides
 * whether that entry is a dial or a digit keypad. Keypad presses go through the onKeypad
 * extension, which stores the digits in timePickerFakeUnits in hhmmss form and recomputes
 * timePickerSeconds from them. The dial path reads hours, minutes and seconds from TimerModel
 * instead. A preset or the entered time is passed to TimerModel.startTimer, and the keypad entry
 * is cleared after the start button fires.
 */
package syrelio.clock.alarm.presentation.screens.timer

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.NumberKeypadOperation
import syrelio.clock.alarm.navigation.TopBarScaffold
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.components.TimePickerDial
import syrelio.clock.alarm.presentation.screens.timer.components.NumberKeypad
import syrelio.clock.alarm.presentation.screens.timer.components.TimerItem
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import syrelio.clock.alarm.util.Preferences
import android.text.format.DateUtils
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Quick selections, in seconds. */
private val presets = listOf(60, 300, 600, 900, 1800)

/**
 * The running timers above the entry of a new one: the keypad (or the wheels, with the
 * timerUsePicker setting), the quick selections (timerShowExamples) and the start button.
 */
@Composable
fun TimerScreen(
    onClickSettings: () -> Unit,
    onClickLanguage: () -> Unit,
    timerModel: TimerModel
) {
    // Captured here because the click lambdas below run outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // Read on every composition of this screen; the same flag picks both the entry widget shown
    // and the source of entrySeconds.
    val usePicker = Preferences.getBoolean("timerUsePicker", false)
    // Seconds the start button will use; e.g. 1 h, 30 min and 45 s on the dial give 3600 + 1800 +
    // 45 = 5445.
    val entrySeconds = with(timerModel) {
        if (usePicker) hours * 3600 + minutes * 60 + seconds else timePickerSeconds
    }

    TopBarScaffold(
        title = stringResource(R.string.timer),
        onClickSettings = onClickSettings,
        onClickLanguage = onClickLanguage,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // key ties each TimerItem's remembered state, such as its open dialogs, to the timer
            // id, so removing one timer does not hand its state to the next.
            timerModel.timers.forEach { timer ->
                key(timer.id) { TimerItem(timer = timer, timerModel = timerModel) }
            }
            if (usePicker) {
                Box(modifier = Modifier.padding(16.dp)) { TimePickerDial(timerModel) }
            } else {
                // Six digits packed as hhmmss, e.g. 13045 shows 01:30:45; onKeypad keeps the value
                // under 1,000,000, so each field fits in two digits.
                val units = timerModel.timePickerFakeUnits
                Text(
                    text = "%02d:%02d:%02d".format(units / 10000, units / 100 % 100, units % 100),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.displayMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontName
                )
                // The keypad's rows share its height by weight: give it the height its keys need.
                Box(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // Every keypad operation goes straight to onKeypad, which updates the digits
                    // shown above.
                    NumberKeypad(onOperation = { timerModel.onKeypad(it) })
                }
            }
            // Quick selections are shown unless timerShowExamples is turned off; the default is
            // true.
            if (Preferences.getBoolean("timerShowExamples", true)) {
                Row(
                    modifier = Modifier
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each preset starts a timer at once with its own length and leaves the keypad
                    // entry untouched; 300 is labelled 05:00 and 1800 is labelled 30:00.
                    presets.forEach { preset ->
                        OutlinedButton(onClick = { timerModel.startTimer(context, preset) }) {
                            Text(DateUtils.formatElapsedTime(preset.toLong()), fontFamily = fontName)
                        }
                    }
                }
            }
            // Disabled while the entry is zero. After starting, Clear resets both keypad fields to
            // 0, so the next entry starts empty.
            Button(
                onClick = {
                    timerModel.startTimer(context, entrySeconds)
                    timerModel.onKeypad(NumberKeypadOperation.Clear)
                },
                enabled = entrySeconds > 0,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .height(52.dp),
                content = startButtonContent
            )
        }
    }
}

/** Digits shift in from the right, as hh:mm:ss; at most six are kept. */
private fun TimerModel.onKeypad(operation: NumberKeypadOperation) {
    // AddNumber appends the key's text to the decimal digits, so "00" adds two zeros; e.g. 123
    // plus "4" gives 1234. A seven-digit result is rejected whole and the old value kept, so
    // 123456 plus "7", or 12345 plus "00", leaves the value unchanged.
    timePickerFakeUnits = when (operation) {
        is NumberKeypadOperation.AddNumber -> "$timePickerFakeUnits${operation.value}".toInt()
            .takeIf { it < 1_000_000 } ?: timePickerFakeUnits
        // Drops the last digit, e.g. 1234 becomes 123.
        NumberKeypadOperation.Delete -> timePickerFakeUnits / 10
        NumberKeypadOperation.Clear -> 0
    }
    // Computed after the new units are stored so the two fields agree. The minute and second pairs
    // are not capped at 59: 9999 reads as 99 min 99 s, giving 99 * 60 + 99 = 6039 seconds, while
    // 13045 gives 3600 + 1800 + 45 = 5445.
    timePickerSeconds = timePickerFakeUnits / 10000 * 3600 + timePickerFakeUnits / 100 % 100 * 60 + timePickerFakeUnits % 100
}

// Content of the start button
private val startButtonContent: @Composable RowScope.() -> Unit = {
    val startText = stringResource(id = R.string.start)
    Text(
        text = startText,
        fontWeight = FontWeight.Bold,
        fontFamily = fontName
    )
}
