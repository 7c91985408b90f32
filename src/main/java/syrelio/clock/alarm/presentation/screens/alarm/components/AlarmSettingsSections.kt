package syrelio.clock.alarm.presentation.screens.alarm.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.components.SwitchItem
import syrelio.clock.alarm.presentation.components.SwitchWithDivider
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EventRepeat
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

val card_top_padding = 16.dp
val bodyFontSize = 16.sp
val dmSansFont = fontName

fun Modifier.clickableWithoutRipple(onClick: () -> Unit) =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/** A rounded card that groups rows of the alarm editor. */
@Composable
fun RoundedSection(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.onPrimary)
            .padding(vertical = 4.dp),
        content = content
    )
}

/** A one-line text field that shows [placeholder] while empty. */
@Composable
fun EditText(value: String, placeholder: String, onValueChange: (String) -> Unit, backgroundColor: Color) {
    val style = MaterialTheme.typography.bodyLarge.copy(
        fontSize = bodyFontSize, fontFamily = dmSansFont, color = MaterialTheme.colorScheme.onSurface
    )
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        textStyle = style,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor),
        decorationBox = { field ->
            Box(Modifier.padding(horizontal = 12.dp, vertical = 14.dp)) {
                if (value.isEmpty()) Text(placeholder, style = style.copy(color = MaterialTheme.colorScheme.outline))
                field()
            }
        }
    )
}

/** The repeat switch and, while it is on, the days it repeats on. */
@Composable
fun RepeatSection(days: SnapshotStateList<Int>, repeat: MutableState<Boolean>, onDaysChange: (List<Int>) -> Unit) {
    RoundedSection {
        SwitchItem(
            title = stringResource(R.string.repeat),
            switchState = repeat.value,
            Icon = Icons.Rounded.EventRepeat,
            onStateChange = {
                repeat.value = it
                // Switching on starts from today (0 = Sunday); switching off clears the days.
                onDaysChange(if (it) days.ifEmpty { listOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) } else emptyList())
            })
        AnimatedVisibility(repeat.value) {
            DaysOfWeekSelector(selectedDays = days, onMultipleDaysSelected = {
                if (it.isEmpty()) repeat.value = false
                onDaysChange(it)
            })
        }
    }
}

/** Sound (with the ringtone picker), vibrate and snooze (with its length picker). */
@Composable
fun NoticationSoundSection(
    vibrate: MutableState<Boolean>,
    soundName: MutableState<String?>,
    soundUri: MutableState<String?>,
    snoozeMinutes: MutableState<Int>,
    snoozeEnabled: MutableState<Boolean>,
    soundEnabled: MutableState<Boolean>,
    onVibrateChange: (Boolean) -> Unit,
    onSoundNameChange: (String?) -> Unit,
    onSoundUriChange: (String?) -> Unit,
    onOpenRingtoneModal: () -> Unit,
    onSnoozeMinutesChange: (Int) -> Unit,
    onSnoozeEnabledChange: (Boolean) -> Unit,
    onSoundEnabledChange: (Boolean) -> Unit,
    onOpenSnoozeModal: () -> Unit,
) {
    RoundedSection {
        SwitchWithDivider(
            title = stringResource(R.string.sound),
            content = soundName.value ?: stringResource(R.string.default_sound),
            Icon = ImageVector.vectorResource(R.drawable.ic_icon_sound),
            onIconClick = onOpenRingtoneModal,
            switchState = soundEnabled.value,
            onStateChange = onSoundEnabledChange
        )
        SwitchItem(
            title = stringResource(R.string.vibrate),
            switchState = vibrate.value,
            Icon = ImageVector.vectorResource(R.drawable.ic_icon_vibrate),
            onStateChange = onVibrateChange
        )
        SwitchWithDivider(
            title = stringResource(R.string.snooze),
            content = pluralStringResource(R.plurals.minutes, snoozeMinutes.value, snoozeMinutes.value),
            Icon = ImageVector.vectorResource(R.drawable.ic_icon_snooze),
            onIconClick = onOpenSnoozeModal,
            switchState = snoozeEnabled.value,
            onStateChange = onSnoozeEnabledChange
        )
    }
}
