/*
 * Renders the settings screen as a vertically scrolling Compose column under a top app bar that
 * collapses with the scroll. The system back gesture and the bar's arrow both clear
 * App.isOpenInter and then pop the navigation back stack. Three switches sit under a behavior
 * heading; the timer-picker switch also zeroes two TimerModel fields. A second heading groups
 * text-styled buttons for app language, ad personalization (shown only when ConsentManager reports
 * privacy options as required), the imported SettingsActivity, and the privacy policy link, which
 * opens in a Custom Tab when an activity can view it.
 */
package syrelio.clock.alarm.presentation.screens.settings

import syrelio.clock.alarm.App
import syrelio.clock.alarm.R
import syrelio.clock.alarm.admodule.ConsentManager
import syrelio.clock.alarm.admodule.getPolicyLink
import syrelio.clock.alarm.presentation.screens.settings.components.SettingsCategory
import syrelio.clock.alarm.presentation.screens.settings.components.SwitchPref
import syrelio.clock.alarm.presentation.screens.timer.model.TimerModel
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.calldorado.ui.settings.SettingsActivity

/**
 * timerModel is touched only by the picker switch callback, navController only by the two back
 * paths, and onNavigateLang only by the language button, so navigation to the language screen is
 * left to the caller.
 */
@Composable
fun SettingsScreen(
    timerModel: TimerModel,
    navController: NavHostController,
    onNavigateLang: () -> Unit
) {

    val scrollState = rememberScrollState()
    // With exitUntilCollapsed, the bar collapses as the content scrolls up and expands again only
    // once the content is back at the top. The nestedScroll modifier on the Scaffold is what feeds
    // it the column's scroll deltas.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(state = rememberTopAppBarState())
    // The cast throws ClassCastException if the composition's context is not itself an Activity.
    // An Activity is needed here for the consent form, for startActivity, and for the package
    // manager lookups.
    val activity = LocalContext.current as Activity
    // While this screen is composed, BackHandler intercepts the system back action. It mirrors the
    // arrow's click handler so that both exits leave App.isOpenInter false before popping.
    BackHandler {
        App.isOpenInter = false
        navController.popBackStack() // popBackStack
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            // Guards the back button against repeated clicks
            var isBackEnabled by remember { mutableStateOf(true) }
            LaunchedEffect(Unit) {
                isBackEnabled = true
            }
            TopAppBar(
                title = { },
                scrollBehavior = scrollBehavior,
                navigationIcon = {
                    IconButton(
                        onClick = {
                            if (isBackEnabled) {
                                // The flag is cleared before popping, so any further tap on the
                                // arrow while this bar is still composed skips the branch. Each
                                // composition of the bar therefore allows one pop from the arrow.
                                isBackEnabled = false
                                App.isOpenInter = false
                                navController.popBackStack()
                            }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { pv ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(pv)
                .verticalScroll(scrollState),
            Arrangement.Top,
            Alignment.Start
        ) {

            // This heading groups the three switches below it. Each switch is identified only by
            // its key string and given a default value, and the three keys here are distinct.
            SettingsCategory(stringResource(R.string.behavior))

            SwitchPref(
                key = "showSeconds",
                title = stringResource(R.string.show_seconds),
                defValue = true
            )

            // onValueChange zeroes both picker fields on every change, in either direction. No
            // picker value set before the toggle survives into the newly chosen timer input mode.
            SwitchPref(
                key = "timerUsePicker",
                title = stringResource(R.string.timer_use_time_picker),
                defValue = false,
                onValueChange = {
                    timerModel.timePickerFakeUnits = 0
                    timerModel.timePickerSeconds = 0
                }
            )

            SwitchPref(
                key = "timerShowExamples",
                title = stringResource(R.string.show_timer_quick_selection),
                defValue = true
            )

            // All buttons in this group share a transparent container, square corners, full width
            // and onSecondary content colour, so they read as plain text rows. Only their vertical
            // padding differs: the ad personalization button uses top 8 and bottom 4, the others
            // top 4 and bottom 8.
            SettingsCategory(stringResource(R.string.menu_other))
            Button(
                onClick = { onNavigateLang() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                contentPadding = PaddingValues(
                    start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp
                )
            ) {
                Text(
                    text = stringResource(R.string.menu_app_language),
                )
            }
            // The instance is fetched for this activity and isPrivacyOptionsRequired is evaluated
            // while the column composes. The button below is therefore present only when that call
            // returned true during the latest composition.
            ConsentManager.getInstance(activity).apply {
                if (isPrivacyOptionsRequired()) {
                    // The completion lambda passed to showPrivacyOptionsForm is empty, so nothing
                    // on this screen reacts when the form closes.
                    Button(
                        onClick = {
                            showPrivacyOptionsForm(activity = activity) {}
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onSecondary
                        ),
                        contentPadding = PaddingValues(
                            start = 0.dp, top = 8.dp, end = 0.dp, bottom = 4.dp
                        )
                    ) {
                        Text(
                            text = "Ad Personalization",
                        )
                    }
                }
            }

            // An explicit intent opens the imported SettingsActivity with this activity as the
            // context. No result is requested, and no flag is changed beforehand.
            Button(
                onClick = { activity.startActivity(Intent(activity, SettingsActivity::class.java)) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                contentPadding = PaddingValues(
                    start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp
                )
            ) {
                Text(
                    text = stringResource(R.string.privacy_settings),
                )
            }

            // App.isOpenInter is set to true before the app hands the policy link to another
            // activity. getPolicyLink supplies the URI string, which is parsed anew for each
            // intent built below.
            Button(
                onClick = {
                    App.isOpenInter = true
                    val context: Context = activity
                    val uri = context.getPolicyLink()

                    // Check if any app can handle the link
                    val hasLinkHandler = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).resolveActivity(
                        activity.packageManager
                    ) != null


                    if (hasLinkHandler) {
                        // Reached only when some activity resolves ACTION_VIEW for the policy
                        // link.
                        val builder = CustomTabsIntent.Builder()
                        // Turning share state off removes the share action from the tab's toolbar.
                        builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                        builder.setShowTitle(true) // Show title bar
                        // With COLOR_SCHEME_SYSTEM, the tab's toolbar follows the device's light
                        // or dark setting.
                        builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM)
                        val customTabsIntent = builder.build()
                        // launchUrl starts the tab from the activity context. It is reached only
                        // after resolveActivity found a handler, so a device with no viewer never
                        // gets here.
                        customTabsIntent.launchUrl(context, Uri.parse(uri))

                    } else {
                        // This branch is entered only when the earlier resolveActivity returned
                        // null. It resolves the same ACTION_VIEW intent again, starts it if a
                        // handler now appears, and otherwise shows a short toast. The catch covers
                        // ActivityNotFoundException thrown by startActivity.
                        try {
                            // Attempt to open the website using a browser-like app
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                            if (browserIntent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(browserIntent)
                            } else {
                                // No application available to view the URL
                                Toast.makeText(
                                    activity,
                                    "No application available to view the URL",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: ActivityNotFoundException) {
                            // Fallback to default behavior
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                            // This repeats the same resolve-then-start-or-toast sequence inside
                            // the catch, so even that failure path ends in a toast rather than a
                            // crash when nothing resolves.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent)
                            } else {
                                Toast.makeText(
                                    context,
                                    "No application available to view the URL",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                contentPadding = PaddingValues(
                    start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp
                )
            ) {
                Text(
                    text = stringResource(R.string.menu_privacy_policy),
                )
            }

            // The spacer leaves a 12 dp gap below the last button, so it does not sit flush
            // against the bottom of the scrolled content.
            Spacer(modifier = Modifier.height(height = 12.dp))

        }
    }

}
