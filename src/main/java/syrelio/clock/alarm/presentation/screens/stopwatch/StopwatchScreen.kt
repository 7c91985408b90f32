/*
 * Builds the stopwatch screen in Compose: a time readout inside a one-minute progress ring, an
 * animated lap table, and a row of control buttons, all driven by a single StopwatchModel.
 * StopwatchScreen creates a coroutine scope and a LazyListState and hands both to
 * StopwatchController, so the lap button can scroll a list that LapTable renders. The model's
 * state and currentPosition decide which buttons and spacers appear, and clicks call back into the
 * model with the Android Context. While state is RUNNING, KeepScreenOn is part of the composition.
 */
package syrelio.clock.alarm.presentation.screens.stopwatch

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.WatchState
import syrelio.clock.alarm.navigation.TopBarScaffold
import syrelio.clock.alarm.presentation.screens.stopwatch.model.StopwatchModel
import syrelio.clock.alarm.util.extensions.KeepScreenOn
import syrelio.clock.alarm.util.extensions.addZero
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root screen composable; it reads no time values itself and only wires the shared model, scope
 * and list state into the three child sections.
 */
@Composable
fun StopwatchScreen(
    onClickSettings: () -> Unit,
    onClickLanguage: () -> Unit,
    stopwatchModel: StopwatchModel
) {
    // The Context is captured once here because pauseResumeStopwatch and stopStopwatch on the
    // model both require one.
    val context = LocalContext.current
    val orientation = LocalConfiguration.current.orientation
    // Scroll animations launched from click handlers need a scope outside composition; this one is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Hoisted so StopwatchController and LapTable share the same list state: the controller
    // scrolls it and the table displays it.
    val timeStampsState = rememberLazyListState()

    TopBarScaffold(
        title = stringResource(R.string.stopwatch),
        onClickSettings = onClickSettings,
        onClickLanguage = onClickLanguage,
        content = { pv ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(paddingValues = pv),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // As the only weighted child of the Column, TimeDisplay takes whatever height
                // remains after the lap table and controls are measured, so it shrinks as the
                // table appears.
                TimeDisplay(
                    modifier = Modifier
                        .padding(12.dp)
                        .weight(2f),
                    innerModifier = Modifier
                        .heightIn(max = 320.dp, min = 0.dp)
                        .fillMaxWidth(),
                    model = stopwatchModel
                )

                // The table shows only once at least one timestamp is remembered; the reset button
                // clears that list, so the table animates back out.
                AnimatedVisibility(
                    visible = stopwatchModel.rememberedTimeStamps.isNotEmpty(),
                    content = {
                        LapTable(model = stopwatchModel, state = timeStampsState)
                    }
                )

                // Receives the hoisted scope and list state so a lap click can scroll the table.
                StopwatchController(
                    stopwatchModel = stopwatchModel,
                    scope = scope,
                    state = timeStampsState,
                    context = context
                )
            }
        }
    )

    // Because this call sits inside the condition, KeepScreenOn leaves the composition as soon as
    // state is anything other than RUNNING.
    if (stopwatchModel.state == WatchState.RUNNING) KeepScreenOn()
}

/**
 * Lays out three slots: left (lap or a spacer), centre (play/pause), right (stop/reset or a
 * spacer). Each 76 dp spacer equals a 56 dp standard FAB plus its 20 dp gap, so the large centre
 * button stays centred whichever side buttons are present.
 */
@Composable
private fun StopwatchController(
    stopwatchModel: StopwatchModel,
    scope: CoroutineScope,
    state: LazyListState,
    context: Context
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(bottom = 16.dp)
    ) {
        // Laps can be taken only while running; when paused or in any other state the left slot
        // becomes a same-width spacer.
        if (stopwatchModel.state == WatchState.RUNNING) {
            // The scroll index is the list size read after onLapClicked. LapTable's header
            // occupies lazy item 0, so list entry i is item i + 1 and index size is the last row.
            // For example, 3 laps scroll to item 3.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                //region lap
                FloatingActionButton(
                    onClick = {
                        stopwatchModel.onLapClicked()
                        // bring the newest lap into view
                        scope.launch { state.animateScrollToItem(index = stopwatchModel.rememberedTimeStamps.size) }
                    },
                    content = {
                        Text(
                            text = stringResource(R.string.lap),
                            fontWeight = FontWeight.SemiBold
                        )
                    },
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    elevation = FloatingActionButtonDefaults.elevation(
                        defaultElevation = 1.dp
                    )
                )
                //endregion

                Spacer(modifier = Modifier.width(20.dp))
            }
        } else Spacer(modifier = Modifier.width(76.dp))

        //region play-pause
        LargeFloatingActionButton(
            onClick = { stopwatchModel.pauseResumeStopwatch(context = context) },
            shape = CircleShape,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            content = {
                Icon(
                    imageVector = when (stopwatchModel.state) {
                        // Pause shows while running; every other state shows the play icon, so the
                        // same button both starts and resumes.
                        WatchState.RUNNING -> Icons.Rounded.Pause
                        else -> Icons.Rounded.PlayArrow
                    },
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )
            }
        )
        //endregion

        if (stopwatchModel.currentPosition != 0) {
            // The right slot appears only once some time has elapsed; at currentPosition 0 there
            // is nothing to stop or reset.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                //region stop
                Spacer(modifier = Modifier.width(20.dp))
                // The paused case gets Reset, which also clears the laps. The running case gets
                // Stop, which leaves the lap list untouched.
                if (stopwatchModel.state == WatchState.PAUSED) {
                    // The laps are cleared after stopStopwatch, which empties rememberedTimeStamps
                    // and hides the table through the AnimatedVisibility above.
                    FloatingActionButton(
                        onClick = {
                            stopwatchModel.stopStopwatch(context = context)
                            stopwatchModel.rememberedTimeStamps.clear()
                        },
                        shape = CircleShape,
                        content = {
                            Text(
                                text = stringResource(R.string.reset),
                                fontWeight = FontWeight.SemiBold,
                            )
                        },
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        elevation = FloatingActionButtonDefaults.elevation(
                            defaultElevation = 1.dp
                        )
                    )
                } else {
                    // Stop keeps rememberedTimeStamps, so the lap table stays visible after
                    // stopping while running.
                    FloatingActionButton(
                        onClick = { stopwatchModel.stopStopwatch(context = context) },
                        shape = CircleShape,
                        content = {
                            Text(
                                text = stringResource(R.string.stop),
                                fontWeight = FontWeight.SemiBold,
                            )
                        },
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onBackground,
                        elevation = FloatingActionButtonDefaults.elevation(
                            defaultElevation = 1.dp
                        )
                    )
                }
                //endregion
            }
        } else Spacer(modifier = Modifier.width(76.dp))
    }
}

/**
 * Renders a header row followed by one LapTimeItem per remembered timestamp, using the list state
 * owned by StopwatchScreen.
 */
@Composable
private fun LapTable(
    modifier: Modifier = Modifier,
    model: StopwatchModel,
    state: LazyListState
) {
    // Clip comes before background so the tint gets rounded corners; padding comes after so rows
    // sit inside the tinted area.
    LazyColumn(
        modifier = modifier
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
            .padding(16.dp),
        state = state
    ) {
        // The header is a normal lazy item at index 0, so it scrolls with the rows and shifts
        // every lap's item index by one.
        item {
            // Three equal weight(1f) columns, aligned start, centre and end, hold the lap number,
            // lap time and overall time headings.
            Row(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.lap),
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = stringResource(R.string.lap_time),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.overall_time),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End
                )
            }
            // The divider uses the screen background colour, so it reads as a gap cut through the
            // tinted table.
            HorizontalDivider(
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.background
            )
        }

        // Each row gets the whole list plus its index rather than a single entry, so LapTimeItem
        // can look at neighbouring timestamps.
        items(
            count = model.rememberedTimeStamps.size,
            itemContent = { index ->
                LapTimeItem(
                    list = model.rememberedTimeStamps,
                    index = index
                )
            }
        )
    }
}

//region composables
@Composable
private fun TimeDisplay(
    modifier: Modifier = Modifier,
    innerModifier: Modifier,
    model: StopwatchModel,
    showProgressBar: Boolean = true
) {
    // The outer Box centres the digits and the progress ring on top of each other.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // innerModifier caps the digit area at 320 dp tall, the same cap the ring uses below.
        Box(
            modifier = innerModifier,
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom,
            ) {
                // currentPosition is treated as milliseconds. Minutes are not wrapped at 60, so
                // 3,600,000 ms shows minute 60. With 83456 ms, 83 seconds gives minute 1 and
                // second 23.
                val minute = model.currentPosition / 1000 / 60
                val second = model.currentPosition / 1000 % 60
                // Hundredths of a second, not milliseconds: 83456 ms gives minute 1, second 23 and
                // hundredths 45, shown as "01:23 45".
                val hundredths = model.currentPosition % 1000 / 10
                // A monospace family keeps each digit the same width, so the readout does not
                // jitter as values change.
                val largeTextStyle = MaterialTheme.typography.displayLarge.copy(
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
                val smallTextStyle = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.Monospace
                )
                // padStart guarantees at least two digits. From 100 minutes on, the field grows to
                // three.
                Text(
                    text = minute.toString().padStart(2, padChar = '0'),
                    style = largeTextStyle
                )
                Text(
                    text = ":",
                    style = largeTextStyle
                )
                Text(
                    text = second.addZero(),
                    style = largeTextStyle
                )
                // A small gap separates the large seconds from the smaller hundredths.
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = hundredths.addZero(),
                    style = smallTextStyle
                )
            }
        }
        // The flag defaults to true, and the only caller here does not override it.
        if (showProgressBar) {
            // The ring fills once per minute: 83456 % 60000 = 23456, and 23456 / 60000f ≈ 0.39. It
            // drops back to 0 at every whole minute. aspectRatio with height constraints first
            // makes it a square sized by the capped height.
            CircularProgressIndicator(
                progress = { model.currentPosition % 60000 / 60000f },
                modifier = Modifier.heightIn(max = 320.dp, min = 0.dp).aspectRatio(1f, matchHeightConstraintsFirst = true),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 12.dp,
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                strokeCap = StrokeCap.Round
            )
        }
    }
}
//endregion
