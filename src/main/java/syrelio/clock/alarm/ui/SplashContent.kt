/*
 * Draws the splash screen as one centred column: a 120 dp logo, a 24 dp gap, the slogan string in
 * titleMedium on the background's text colour, another 24 dp gap and an 80 dp loader. The loader
 * is a Loader composable defined on SplashActivity, so this content can only be shown from that
 * activity.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The splash: logo, slogan and the Lottie loader. */
@Composable
fun SplashContent(activity: SplashActivity) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription null marks the logo as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_splash_alarm),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.message_splash_slogan),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The size is passed in, so SplashActivity's Loader draws at 80 dp here.
        activity.Loader(Modifier.size(80.dp))
    }
}
