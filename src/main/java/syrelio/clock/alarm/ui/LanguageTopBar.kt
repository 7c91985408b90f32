/*
 * Top app bar for the language screen whose check action applies the chosen language and picks the
 * next screen. When the launching intent has "dashboard"=true, it opens MainActivity and finishes.
 * Otherwise it stores IS_LANGUAGE_ENABLED=false in TinyDB, then opens MainActivity or calls go for
 * PremiumActivity, depending on permissions and premium status.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.admodule.isPremium
import syrelio.clock.alarm.presentation.components.ClickableIcon

import android.Manifest
import android.content.Context
import android.content.Intent

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import coder.apps.space.library.extension.go
import coder.apps.space.library.extension.hasOverlayPermission
import coder.apps.space.library.extension.hasPermissions
import coder.apps.space.library.helper.TinyDB
import coder.apps.space.library.helper.setCurrentLanguage

@Composable
fun LanguageTopBar(
    activity: LanguageActivity,
    context: Context,
    languageCode: MutableState<String>,
) {
    TopAppBar(
        title = { Text(text = "Language") },
        actions = {
            ClickableIcon(
                icon = Icons.Rounded.Check,
                onClick = remember(activity, context) {
                    {
                        setCurrentLanguage(activity, languageCode.value)
                        // If the extra is absent, the default is false.
                        if (activity.intent.getBooleanExtra("dashboard", false)) {
                            val intent = Intent(activity, MainActivity::class.java)
                            activity.startActivity(intent)
                            activity.finish()
                        } else {
                            // The flag is written before the branch, so it is stored on both
                            // onward paths.
                            TinyDB(activity).putBoolean("IS_LANGUAGE_ENABLED", false)
                            // Because && binds tighter than ||, this reads as (overlay &&
                            // READ_PHONE_STATE) || premium. A premium user without overlay
                            // permission goes to MainActivity. A non-premium user with overlay
                            // permission but no READ_PHONE_STATE goes to PremiumActivity.
                            if ((activity.hasOverlayPermission()) && (activity.hasPermissions(Manifest.permission.READ_PHONE_STATE)) || activity.isPremium()
                            ) {
                                activity.startActivity(
                                    Intent(
                                        context,
                                        MainActivity::class.java
                                    )
                                )
                                activity.finish()
                            } else {
                                activity.go(PremiumActivity::class.java, finish = true)
                            }
                        }

                    }
                }
            )
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = MaterialTheme.colorScheme.onPrimary),
    )
}
