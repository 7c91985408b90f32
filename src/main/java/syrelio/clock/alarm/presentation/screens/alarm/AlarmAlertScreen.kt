package syrelio.clock.alarm.presentation.screens.alarm

import syrelio.clock.alarm.R
import syrelio.clock.alarm.ui.theme.ClockYouTheme
import syrelio.clock.alarm.util.TimeHelper
import android.content.res.Configuration
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.EaseInOutBack
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun AlarmAlertScreen(
    onDismiss: () -> Unit,
    onSnooze: () -> Unit,
    label: String? = null,
    snoozeEnabled: Boolean
) {
    ClockYouTheme(true) {
        val orientation = LocalConfiguration.current.orientation
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // In landscape the 250 dp icon sits beside the controls instead of above them, because
            // a stacked layout would need more height than landscape gives.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AlarmAnimation()

                    // Controls take the remaining width next to the animation
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AlarmControls(
                            label = label,
                            snoozeEnabled = snoozeEnabled,
                            onSnooze = onSnooze,
                            onDismiss = onDismiss
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AlarmAnimation()

                    AlarmControls(
                        label = label,
                        snoozeEnabled = snoozeEnabled,
                        onSnooze = onSnooze,
                        onDismiss = onDismiss
                    )
                }
            }
        }
    }
}

/**
 * Emits the time, the optional label and the button row as separate children with no container of
 * its own, so the caller's Column decides their spacing.
 */
@Composable
internal fun AlarmControls(
    label: String?,
    snoozeEnabled: Boolean,
    onSnooze: () -> Unit,
    onDismiss: () -> Unit
) {
    // Current time, refreshed every second
    val time by produceState(initialValue = TimeHelper.formatTime(TimeHelper.getTimeByZone())) {
        // isActive ends the loop once the composable leaves composition. The one-second delay
        // means a new minute can show up to a second late.
        while (isActive) {
            value = TimeHelper.formatTime(TimeHelper.getTimeByZone())
            delay(1000)
        }
    }
    Text(
        text = time,
        style = MaterialTheme.typography.displayMedium
    )

    label?.let {
        Text(
            text = label,
            style = MaterialTheme.typography.headlineMedium
        )
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When snooze is off, Dismiss is the only child and SpaceEvenly centers it.
        if (snoozeEnabled) {
            OutlinedButton(
                onClick = { onSnooze() }
            ) {
                Text(text = "Snooze")
            }
        }

        Button(onClick = { onDismiss() }) {
            Text(text = "Dismiss")
        }
    }
}

@Composable
internal fun AlarmAnimation() {
    val transition = rememberInfiniteTransition("")

    // Swings between -10 and 10 degrees, 400 ms each way. EaseInOutBack overshoots, so the tilt
    // briefly goes past 10 degrees at each end.
    val angle by transition.animateFloat(
        initialValue = -10f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(tween(400, easing = EaseInOutBack), RepeatMode.Reverse),
        label = ""
    )
    // The bob takes 200 ms each way, half the swing's time, so the icon bobs twice for every
    // swing.
    val offsetY by transition.animateFloat(
        initialValue = 10f,
        targetValue = -10f,
        animationSpec = infiniteRepeatable(tween(200, easing = Ease), RepeatMode.Reverse),
        label = ""
    )
    Box(
        modifier = Modifier
            .offset(y = offsetY.dp)
            .rotate(angle),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_alarm),
            contentDescription = null,
            modifier = Modifier.size(250.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}

@Composable
private fun DefaultPreview() {
    AlarmAlertScreen(
        onDismiss = {},
        onSnooze = {},
        label = "Test Alarm",
        snoozeEnabled = true
    )
}
