/*
 * Draws a faded decorative backdrop that fills the parent: a tinted blob shape with a smaller
 * tinted icon centered on top of it.
 */
package syrelio.clock.alarm.presentation.components

import syrelio.clock.alarm.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BlobIconBox(@DrawableRes iconRes: Int) {
    // The alpha(0.3f) modifier sits on the whole Box, so both images are drawn together at 30%
    // opacity over whatever lies behind them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(0.3f),
        contentAlignment = Alignment.Center
    ) {
        // The blob is drawn first, so the 350 dp shape lies beneath the 250 dp icon. A null
        // contentDescription leaves it out of accessibility descriptions.
        Image(
            painter = painterResource(R.drawable.blob),
            contentDescription = null,
            modifier = Modifier.size(350.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondaryContainer)
        )
        // The tint replaces the icon's own colors with onSecondaryContainer, which contrasts with
        // the blob's secondaryContainer fill.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(250.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondaryContainer)
        )
    }
}
