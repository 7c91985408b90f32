package syrelio.clock.alarm.util.extensions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView

/** The display name of a content [uri], or null when it has none. */
fun Context.getContentFileName(uri: Uri): String? =
    contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    }

/** Keeps the screen on while this is in the composition. */
@Composable
fun KeepScreenOn() {
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
}

/** Pads to two digits: 5 -> "05". */
fun Int.addZero(): String = toString().padStart(2, '0')

/**
 * A click and long-click modifier whose corner radius (in percent of the size) moves from
 * [scaleRange].last to [scaleRange].first while pressed.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.squashable(
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    scaleRange: IntRange,
): Modifier = composed {
    val pressed by interactionSource.collectIsPressedAsState()
    val corner by animateIntAsState(if (pressed) scaleRange.first else scaleRange.last, label = "squash")
    clip(RoundedCornerShape(corner)).combinedClickable(
        interactionSource = interactionSource,
        indication = ripple(),
        enabled = enabled,
        onLongClick = onLongClick,
        onClick = onClick
    )
}
