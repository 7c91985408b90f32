/*
 * Lets the user type a timer duration as hours and minutes in two numeric text fields, writing
 * accepted values into a shared KeyboardPickerState. KeyboardTimePicker keeps each field's raw
 * text in its own remembered state, seeded once from state. It changes that text and the matching
 * state property together only when the input passes a range check. Focus starts on hours, the
 * keyboard's Next action moves it to minutes, and Done calls freeFocus on the minutes requester.
 * TimePickerTextField draws each field as a BasicTextField inside outlined-field decoration, sized
 * by the two dimension constants.
 */
package syrelio.clock.alarm.presentation.screens.timer.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed box size for both fields; with zero content padding, the 24sp centered text has to fit
 * inside it.
 */
val TimeFieldContainerWidth = 96.dp
val TimeFieldContainerHeight = 72.dp

@Composable
fun KeyboardTimePicker(state: KeyboardPickerState) {
    // The raw text is kept apart from state so a blank field can stay empty on screen while state
    // holds 0. It is seeded only on first composition, so later changes to state do not reach the
    // field.
    var hoursText = remember { mutableStateOf(state.hours.toString()) }
    var minutesText = remember { mutableStateOf(state.minutes.toString()) }

    // One requester per field, remembered so the same pair survives recomposition and the keyboard
    // actions can move focus between them.
    val (hoursFocusRequester, minutesFocusRequester) = remember { FocusRequester() to FocusRequester() }

    // Keyed on Unit, so this runs once when the picker enters composition and puts focus on the
    // hours field.
    LaunchedEffect(Unit) {
        hoursFocusRequester.requestFocus()
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        TimePickerTextField(
            value = hoursText.value,
            // Blank input counts as zero; non-numeric or out-of-range input is ignored
            onValueChange = remember(state) {
                // Remembered per state instance, so the lambda is rebuilt only when a different
                // state object is passed in. A rejected edit returns before either assignment, so
                // the field keeps its previous text. For example, typing 5 after 2 gives 25, which
                // fails the check and leaves 2 showing. Leading zeros pass, so 07 stores 7 but
                // still displays 07.
                onHoursChange@{ value: String ->
                    val intHours = if (value.isNotBlank()) {
                        val intValue = value.toIntOrNull() ?: return@onHoursChange
                        if (intValue < 0 || intValue >= 24) return@onHoursChange
                        intValue
                    } else {
                        0
                    }
                    // Both assignments happen only after validation, so state and the shown text
                    // stay in step.
                    state.hours = intHours
                    hoursText.value = value
                }
            },
            focusRequester = hoursFocusRequester,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = {
                    minutesFocusRequester.requestFocus()
                }
            )
        )
        // Gap between the hours and minutes boxes.
        Spacer(Modifier.width(10.dp))
        TimePickerTextField(
            value = minutesText.value,
            onValueChange = remember(state) {
                // Same rules as the hours handler with an upper bound of 59. For example, 60 is
                // rejected and the field keeps its old text, while a blank field stores 0.
                onMinutesChange@{ value: String ->
                    val intMinutes = if (value.isNotBlank()) {
                        val intValue = value.toIntOrNull() ?: return@onMinutesChange
                        if (intValue < 0 || intValue >= 60) return@onMinutesChange
                        intValue
                    } else {
                        0
                    }
                    state.minutes = intMinutes
                    minutesText.value = value
                }
            },
            focusRequester = minutesFocusRequester,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    minutesFocusRequester.freeFocus()
                }
            )
        )
    }
}

@Composable
fun TimePickerTextField(
    value: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester = FocusRequester(),
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors()
) {
    // A single interaction source is shared by the text field, the decoration box and the
    // container, so focus and press state from typing drive the outline's colors.
    val interactionSource = remember { MutableInteractionSource() }

    val fieldModifier = Modifier
        .focusRequester(focusRequester)
        .size(
            width = TimeFieldContainerWidth,
            height = TimeFieldContainerHeight
        )

    val textStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.primary,
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
    )

    // The number keyboard limits most input to digits, but the handlers still parse and
    // range-check every edit.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = imeAction
    )

    // Cursor is only drawn in the middle band, transparent at the top and bottom tenth
    val fadedBrush = Brush.verticalGradient(
        0f to Color.Transparent,
        0.1f to Color.Transparent,
        0.1f to MaterialTheme.colorScheme.primary,
        0.9f to MaterialTheme.colorScheme.primary,
        0.9f to Color.Transparent,
        1f to Color.Transparent
    )

    // The decoration box gets the same value, interaction source and colors as the field, so its
    // outlined style follows the typed text and focus.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        enabled = true,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = fadedBrush,
        decorationBox = { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                colors = colors,
                contentPadding = PaddingValues(0.dp),
                container = {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = colors,
                        shape = RoundedCornerShape(8.dp)
                    )
                }
            )
        }
    )
}
