/*
 * Renders a full-height picker where the user searches time zones and switches each one on or off,
 * collecting the choices in the caller-supplied newTimeZones list. A search field filters a
 * remembered list seeded from clockModel.timeZones, and the filtered list drives a lazy list of
 * rows. Each row's switch adds to or removes from newTimeZones at once. Saving, through the Save
 * button, the check icon or the field's leading icon, assigns newTimeZones to clockModel.timeZones
 * and then calls onDismissRequest, while Cancel only calls onDismissRequest.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.TimeZone
import syrelio.clock.alarm.navigation.getFontName
import syrelio.clock.alarm.presentation.screens.clock.model.ClockModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * newTimeZones belongs to the caller and is mutated in place here, so the caller sees every toggle
 * as it happens, including toggles made before Cancel is pressed.
 */
@Composable
internal fun TimeZoneSelectDialogContent(
    clockModel: ClockModel,
    onDismissRequest: () -> Unit,
    newTimeZones: SnapshotStateList<TimeZone>,
) {
    // Fills the dialog so the list below can take the leftover height through weight;
    // 4.dp.times(2) gives 8dp of side and bottom padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 4.dp.times(2), end = 4.dp.times(2), bottom = 4.dp.times(2)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Seeded once from clockModel.timeZones. Because remember has no key, a later change to
        // clockModel.timeZones does not show here until the query is next edited.
        var timeZones by remember { mutableStateOf(clockModel.timeZones) }
        // Starts empty, and an empty query matches every entry because any string contains the
        // empty string.
        var query by remember { mutableStateOf("") }
        Box {
            // Each edit rebuilds the list from clockModel.timeZones rather than from the current
            // filtered list, so deleting characters widens the result again. The lambda reads
            // query right after assigning it, and through the state delegate that already yields
            // the new text. Matching is a case-insensitive substring test on countryName or
            // zoneName. For example, "LON" lowercases to "lon" and matches a zoneName of
            // "Europe/London".
            TextField(
                value = query,
                onValueChange = {
                    query = it

                    // Filter timeZones based on query
                    val filteredTimeZones = clockModel.timeZones.filter { timeZone ->
                        timeZone.countryName.lowercase().contains(query.lowercase()) ||
                                timeZone.zoneName.lowercase().contains(query.lowercase())
                    }
                    timeZones = filteredTimeZones
                },
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                shape = RoundedCornerShape(12),
                placeholder = {
                    Text("Search", fontFamily = getFontName())
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.primary.copy(.1f),
                    unfocusedContainerColor = MaterialTheme.colorScheme.primary.copy(.1f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                leadingIcon = {
                    IconButton(
                        onClick = {
                            clockModel.timeZones = newTimeZones
                            onDismissRequest()
                        }
                    ) {
                        // The enclosing leading button commits exactly like Save: it assigns
                        // newTimeZones to clockModel.timeZones and then dismisses.
                        androidx.compose.material3.Icon(
                            painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_search_blue),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                },
                textStyle = TextStyle(
                    fontWeight = FontWeight.Normal, fontFamily = getFontName()
                )
            )

            // Drawn after the TextField in the same Box, so it sits on top of the field's right
            // end; the matching 10dp vertical padding keeps it centred on the field. Tapping it
            // commits like Save.
            IconButton(
                onClick = {
                    clockModel.timeZones = newTimeZones
                    onDismissRequest()
                },
                modifier = Modifier.padding(vertical = 10.dp).align(Alignment.CenterEnd)
            ) {
                androidx.compose.material3.Icon(
                    painter = painterResource(id = R.drawable.ic_check_white),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            }
        }


        // LazyColumn with timeZones data
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 4.dp.times(2), vertical = 0.dp)
        ) {
            // No key is given, so items are keyed by position and rows are reused by index
            // whenever the filter changes the list.
            items(timeZones) { timeZone ->

                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The Unspecified tint keeps the drawable's own colours instead of recolouring
                    // it.
                    Icon(
                        painter = painterResource(R.drawable.ic_flag),
                        contentDescription = null,
                        Modifier.size(28.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A lineHeight of 14sp is below the 16sp font size, which tightens the gap
                        // to the zone line underneath.
                        Text(
                            text = timeZone.countryName,
                            fontSize = 16.sp,
                            lineHeight = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontFamily = getFontName()
                        )
                        Spacer(modifier = Modifier.height(1.dp))
                        Text(
                            "(${timeZone.zoneName})",
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            fontWeight = FontWeight.Normal,
                            color = MaterialTheme.colorScheme.onBackground.copy(.8f),
                            fontFamily = getFontName()
                        )
                    }

                    // Takes all spare width so the switch is pushed to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // checked is recomputed from membership in the snapshot list, which uses
                    // TimeZone equality, so any add or remove recomposes the switch. A zone keeps
                    // its on or off state when the filter hides it and shows it again.
                    Switch(
                        checked = timeZone in newTimeZones,
                        onCheckedChange = {
                            if (it) {
                                // Reached only when the switch turns on, and that only happens
                                // while the zone is absent, so one tap adds one entry.
                                newTimeZones.add(timeZone)
                            } else {
                                // remove deletes only the first equal entry.
                                newTimeZones.remove(timeZone)
                            }
                        },
                        colors = SwitchDefaults.colors().copy(
                            checkedThumbColor = MaterialTheme.colorScheme.primary.copy(.8f),
                            checkedTrackColor = MaterialTheme.colorScheme.primary.copy(.5f),
                            checkedIconColor = Color.White.copy(.6f),
                            checkedBorderColor = MaterialTheme.colorScheme.primary.copy(.8f),
                            uncheckedThumbColor = MaterialTheme.colorScheme.onBackground.copy(.8f),
                            uncheckedTrackColor = MaterialTheme.colorScheme.onBackground.copy(.3f),
                            uncheckedIconColor = Color.Transparent,
                            uncheckedBorderColor = MaterialTheme.colorScheme.onBackground.copy(.8f)
                        )
                    )
                }
            }
        }

        // Cancel and save buttons at the bottom
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().padding(horizontal = 4.dp.times(6)),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons have weight .5f, so they split the row equally after the 12dp gap and
            // the 24dp side padding from 4.dp.times(6). Cancel leaves clockModel.timeZones
            // unassigned, but toggles already applied to newTimeZones stay in that list.
            Button(
                modifier = Modifier.weight(.5f).height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    contentColor = MaterialTheme.colorScheme.onBackground
                ),
                onClick = onDismissRequest
            ) { Text("Cancel") }

            // Assigns to clockModel before calling onDismissRequest, so the commit happens while
            // this content is still composed.
            Button(
                modifier = Modifier.weight(.5f).height(48.dp), shape = RoundedCornerShape(12.dp), onClick = {
                    clockModel.timeZones = newTimeZones
                    onDismissRequest()
                }
            ) { Text("Save") }
        }
    }
}
