/*
 * Renders the clock tab: a top bar with sort and add-time-zone actions, then a scrolling list that
 * starts with a digital clock for the next upcoming alarm and continues with one row per selected
 * time zone. Both composables collect clockModel.selectedTimeZones as Compose state, so a sort
 * change from the menu or a zone added in the dialog recomposes the list. The chosen sort order is
 * also written to Preferences under "clockSortOrder". Whether the time-zone dialog is shown is
 * held in local remembered state.
 */
package syrelio.clock.alarm.presentation.screens.clock

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.SortOrder
import syrelio.clock.alarm.navigation.TopBarScaffold
import syrelio.clock.alarm.navigation.fontName
import syrelio.clock.alarm.presentation.components.ClickableIconTint
import syrelio.clock.alarm.presentation.components.ClickableImage
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.presentation.screens.clock.components.DigitalClockDisplay
import syrelio.clock.alarm.presentation.screens.clock.components.TimeZoneSelectDialog
import syrelio.clock.alarm.presentation.screens.clock.components.WorldClockItem
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import syrelio.clock.alarm.util.Preferences

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ClockScreen(
    onClickSettings: () -> Unit,
    onClickLanguage: () -> Unit,
    clockModel: ClockModel,
    alarmModel: AlarmModel
) {
    // Set to true by the add icon and back to false by the dialog's dismiss callback; remember
    // keeps it across recompositions, but it starts false again whenever ClockScreen re-enters
    // composition.
    var showTimeZoneDialog by remember { mutableStateOf(false) }

    val alarms by alarmModel.alarms.collectAsState()
    // Recomputed from the collected list on every recomposition, so any change to the alarms
    // refreshes the clock display.
    val nextAlarm = alarmModel.getUpcomingAlarm(alarms)

    TopBarScaffold(
        title = stringResource(R.string.clock),
        onClickSettings = onClickSettings,
        onClickLanguage = onClickLanguage,
        actions = {
            TopBarActions(clockModel = clockModel)

            ClickableImage(
                image = R.drawable.ic_icon_add,
                onClick = { showTimeZoneDialog = true }
            )
        },
    ) { paddingValues ->
        val selectedTimeZones by clockModel.selectedTimeZones.collectAsState()

        // The fixed 12 dp and 6 dp margins are applied outside the scaffold's padding, so the two
        // add up around the content.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .padding(paddingValues),
        ) {
            // The clock is the list's first item, so it scrolls away with the zone rows instead of
            // staying pinned.
            item {
                DigitalClockDisplay(alarm = nextAlarm)
            }
            // Keying rows by timeZone.key lets Compose keep each row's state when a new sort order
            // reorders the list; two zones with the same key would make LazyColumn throw.
            items(
                selectedTimeZones,
                key = { it.key }
            ) { timeZone ->
                WorldClockItem(
                    clockModel = clockModel,
                    timeZone = timeZone,
                )
            }
        }
    }

    if (showTimeZoneDialog) {
        TimeZoneSelectDialog(
            clockModel = clockModel,
            onDismissRequest = { showTimeZoneDialog = false }
        )
    }
}

@Composable
private fun TopBarActions(
    clockModel: ClockModel
) {
    val selectedTimeZones by clockModel.selectedTimeZones.collectAsState()

    // With no zones selected, nothing is rendered, so the sort icon only appears once there is at
    // least one row to sort.
    if (selectedTimeZones.isNotEmpty()) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Declared inside the branch, so the open state is dropped whenever the zone list
            // becomes empty.
            var showDropdown by remember { mutableStateOf(false) }

            ClickableIconTint(
                image = Icons.AutoMirrored.Rounded.Sort,
                onClick = { showDropdown = true }
            )

            DropdownMenu(
                expanded = showDropdown,
                onDismissRequest = { showDropdown = false },
            ) {
                // Adds one item per SortOrder constant in declaration order, with the label taken
                // from the string resource id in sortOrder.value.
                SortOrder.entries.forEach { sortOrder ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(sortOrder.value),
                                fontFamily = fontName,
                                fontWeight = FontWeight.Normal
                            )
                        },
                        onClick = {
                            clockModel.updateSortOrder(sortOrder = sortOrder)

                            Preferences.edit {
                                // Stores the constant's name, so renaming a SortOrder entry would
                                // make previously saved values no longer match any constant.
                                putString("clockSortOrder", sortOrder.name)
                            }

                            showDropdown = false
                        }
                    )
                }
            }
        }
    }
}
