/*
 * Provides Compose dialogs for choosing time zones, plus the row card they use.
 * TimeZoneSelectDialog reads the model's selected zones once into a local state list and hands
 * that list to a content composable for editing. Changes stay in that copy until the content acts
 * on them. TimeZonePickerDialog instead reports a single chosen zone through a callback.
 * TimeZoneCard draws one zone with its name, country and GMT offset, and leaves selection state to
 * its caller.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.util.TimeHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun TimeZoneSelectDialog(clockModel: ClockModel, onDismissRequest: () -> Unit) {
    // collectAsState subscribes to the model's flow, so this value follows each emission while the
    // dialog is composed.
    val initTimezones by clockModel.selectedTimeZones.collectAsState()
    // remember has no keys, so the list is built from the first collected value only. Later
    // emissions of selectedTimeZones do not reset it, so edits made in the dialog are not
    // overwritten while it is open.
    val newTimeZones = remember {
        initTimezones.toMutableStateList()
    }

    // Turning off the platform default width lets the content size itself, so the full-size Box
    // below can cover the whole dialog window. The properties are remembered so the same instance
    // is passed on each recomposition.
    val properties = remember {
        DialogProperties(
            usePlatformDefaultWidth = false
        )
    }

    Dialog(
        onDismissRequest = onDismissRequest, properties = properties
    ) {
        // The dialog's content view is hosted by a DialogWindowProvider, which exposes the window
        val window = (LocalView.current.parent as DialogWindowProvider).window

        // Keyed on Unit, the style is applied once when the dialog content enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            window.applyTransparentDialogWindowStyle()
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Surface(
                color = MaterialTheme.colorScheme.background
            ) {
                // The content receives the shared mutable list and the dismiss callback; whether
                // and when edits go back to the model is decided there.
                TimeZoneSelectDialogContent(clockModel, onDismissRequest, newTimeZones)
            }
        }
    }
}

@Composable
fun TimeZonePickerDialog(
    clockModel: ClockModel,
    onDismissRequest: () -> Unit,
    onSelectTimeZone: (TimeZone) -> Unit
) {
    val properties = remember {
        DialogProperties(
            usePlatformDefaultWidth = false
        )
    }

    // Unlike the select dialog, this one applies no window styling and has no full-size wrapper,
    // so the Surface sizes to its content.
    Dialog(
        onDismissRequest = onDismissRequest, properties = properties
    ) {
        Surface(
            color = MaterialTheme.colorScheme.background
        ) {
            TimeZonePickerContent(clockModel, onDismissRequest, onSelectTimeZone)
        }
    }
}

/**
 * The card keeps no state: it shows whatever selected value it is given and only asks the caller
 * to flip it. The caller must store the new value for the icon to change.
 */
@Composable
internal fun TimeZoneCard(
    zone: TimeZone,
    showIcon: Boolean = true,
    selected: Boolean = false,
    onSelectedChange: (Boolean) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 1.dp)
            .background(MaterialTheme.colorScheme.onPrimary)
            .clickable {
                // Tapping anywhere on the row and tapping the icon both request the same toggle.
                onSelectedChange(!selected)
            }

    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp)
        ) {
            if (showIcon) {
                IconButton(onClick = {
                    onSelectedChange(!selected)
                }) {
                    if (selected) {
                        Icon(
                            Icons.Rounded.CheckCircle,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        Icon(
                            Icons.Outlined.Circle,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // Weight 1 gives the name and country column the space left after the icon and offset.
            // Long names are then cut with an ellipsis instead of pushing the offset off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    style = MaterialTheme.typography.titleLarge,
                    maxLines = 1,
                    color = MaterialTheme.colorScheme.onSecondary,
                    text = zone.zoneName,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontName,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    text = zone.countryName,
                    maxLines = 1,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontName,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // offset is in milliseconds; dividing by 1000 and then 3600 gives hours as a float.
            // For example, -14400000 becomes -4.0 and 19800000 becomes 5.5, so half-hour zones
            // keep their fraction.
            Text(
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                text = TimeHelper.formatGMTTimeDifference(zone.offset.toFloat() / 1000 / 3600),
                fontWeight = FontWeight.Normal,
                fontFamily = fontName,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}

@Preview
@Composable
private fun TimeZoneCardPreview() {
    // With offset -14400000 the card formats -4.0 hours, and it shows the filled check icon
    // because selected is true.
    TimeZoneCard(
        TimeZone(
            key = "America/New_York,New_York,United States",
            zoneId = "America/New_York",
            offset = -14400000,
            zoneName = "New_York",
            countryName = "United States"
        ), selected = true, onSelectedChange = {}
    )
}
