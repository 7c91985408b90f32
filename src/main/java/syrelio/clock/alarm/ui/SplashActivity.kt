/*
 * Runs the launch screen. It counts app starts, seeds two default alarms once, shows the Compose
 * splash, sets up subscription billing, and then decides which screen comes next. Billing first
 * clears the premium flag, and only a restored subscription can set it again. On each resume the
 * bars are restyled and requestConsentForm is handed to the ad module's init. From there each path
 * ends in a three-second delayed gotoDashboard, except a repeat ads-SDK initialisation.
 * gotoDashboard picks the language, main or permission screen, and shows an app-open ad first for
 * non-premium users who already hold the needed permissions.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.App
import syrelio.clock.alarm.R
import syrelio.clock.alarm.admodule.AppOpenManager
import syrelio.clock.alarm.admodule.ConsentManager
import syrelio.clock.alarm.admodule.getAppOpenCount
import syrelio.clock.alarm.admodule.init
import syrelio.clock.alarm.admodule.isPremium
import syrelio.clock.alarm.admodule.loadInterAd
import syrelio.clock.alarm.admodule.setAppOpenCount
import syrelio.clock.alarm.admodule.setPremium
import syrelio.clock.alarm.admodule.viewAppOpen
import syrelio.clock.alarm.billing.DataWrappers
import syrelio.clock.alarm.billing.IapConnector
import syrelio.clock.alarm.billing.SubscriptionServiceListener
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.ui.theme.ClockYouTheme

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel

import coder.apps.space.library.extension.delayed
import coder.apps.space.library.extension.go
import coder.apps.space.library.extension.hasOverlayPermission
import coder.apps.space.library.extension.hasPermissions
import coder.apps.space.library.extension.isNetworkAvailable
import coder.apps.space.library.helper.TinyDB

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.ump.FormError

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no navigation state of its own beyond the consent manager and the one-shot ads flag, so
 * every routing decision reads the shared premium flag, app-open count and TinyDB values at the
 * moment it runs.
 */
class SplashActivity : ComponentActivity() {
    //Check if the Mobile Ads SDK has started initializing
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    //Consent Variable
    private var consentManager: ConsentManager? = null

    /**
     * Content is set before billing starts. setPremium(false) then runs on every creation, so
     * premium status lasts only as long as a later subscription restore confirms it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One app start; a splash recreated from saved state is not a new start.
        if (savedInstanceState == null) setAppOpenCount(getAppOpenCount() + 1)
        try {
            setContent {
                val context = LocalContext.current
                // The flag defaults to true, so a fresh install seeds the alarms. It is cleared
                // only after both create calls, so later compositions and later starts skip this
                // block.
                if (TinyDB(context).getBoolean("is_default_set", true)) {
                    // The activity-scoped AlarmModel is obtained inside composition, so the same
                    // instance serves both create calls.
                    val model: AlarmModel = viewModel()
                    // days holds indices from 0 to 6. This alarm gets two of them, and the next
                    // alarm gets all seven.
                    model.createDefaultAlarm(
                        context,
                        Alarm(
                            time = 32400000L, // 9:00 AM
                            days = listOf(0, 6),
                            isDefault = true
                        )
                    )
                    model.createDefaultAlarm(
                        context,
                        Alarm(
                            time = 30600000L, // 8:30 AM
                            days = listOf(0, 1, 2, 3, 4, 5, 6),
                            isDefault = true
                        )
                    )
                    TinyDB(context).putBoolean("is_default_set", false)
                }
                ClockYouTheme(false) {
                    SplashContent(this@SplashActivity)
                }
            }
        } catch (e: Exception) {
        }
        // Initialize billing
        setPremium(false)

        // Only subscription products are registered; both the non-consumable and consumable lists
        // are empty.
        val iapConnector = IapConnector(
            context = this,
            nonConsumableKeys = ArrayList(),
            consumableKeys = ArrayList(),
            subscriptionKeys = listOf(
                "subscription_weekly",
                "subscription_monthly",
                "subscription_yearly"
            ),
            key = "YOUR_PLAY_BILLING_LICENSE_KEY",
            enableDebugLogging = true
        )

        // Of the four callbacks, only onSubscriptionRestored changes state. Price updates, new
        // purchases and failures are ignored here.
        iapConnector.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, DataWrappers.ProductDetails?>) {
            }

            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.e("TAG", "onSubscriptionRestored: ${purchaseInfo.isAutoRenewing}")
                // Premium follows isAutoRenewing. A restored subscription that no longer
                // auto-renews leaves the flag false, as set at creation.
                this@SplashActivity.setPremium(purchaseInfo.isAutoRenewing)
            }

            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
            }

            override fun onPurchaseFailed(
                purchaseInfo: DataWrappers.PurchaseInfo?,
                billingResponseCode: Int?
            ) {
            }
        })
    }

    /**
     * rememberLottieComposition yields null until the raw resource is parsed, so nothing is drawn
     * until then. After that the animation loops without end.
     */
    @Composable
    fun Loader(modifier: Modifier = Modifier) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_splash_animation))
        LottieAnimation(
            composition = composition,
            modifier = modifier,
            iterations = LottieConstants.IterateForever
        )
    }

    /**
     * On API 30 and above the compat controller clears the light-appearance flags for both bars.
     * Below that, the same effect comes from masking view flags.
     */
    private fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.isAppearanceLightNavigationBars = false
        } else {
            // Clear the light status/navigation bar flags
            val flags =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0)
            // flags.inv() has every bit set except the one or two light-bar bits. ANDing with it
            // clears just those bits and keeps any other visibility flags. Below API 26 only the
            // status-bar bit is cleared, because the navigation flag adds 0.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and flags.inv()
        }
        // Runs on both branches, so the window lays out edge to edge on every API level.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /**
     * Because this runs on every resume, coming back to the splash restyles the bars and runs the
     * consent flow again.
     */
    override fun onResume() {
        super.onResume()
        initStatusBar()
        init { requestConsentForm() }
    }

    private fun requestConsentForm() {
        if (isPremium() || !isNetworkAvailable()) { //If the premium user is there or no internet then directly go to dashboard
            // The fixed 3000 ms delay gives the splash the same minimum display time as the ads
            // path.
            delayed(3000) { gotoDashboard() }
        } else {
            // Create a ConsentManager instance and start gathering consent.
            consentManager = ConsentManager.getInstance(this)
            // The FormError argument is ignored. Whether ads load depends only on canRequestAds
            // after gathering finishes.
            consentManager?.gatherConsent(this) { _: FormError? ->
                consentManager?.let {
                    if (it.canRequestAds) {
                        try {
                            initializeMobileAdsSdk() // Now safe to load ads
                        } catch (e: Exception) {
                        }
                    } else {
                        // Declined or failed consent: no ads, but the splash still moves on.
                        delayed(3000) { gotoDashboard() }
                    }
                }
            }
        }
    }

    /**
     * Every branch passes finish = true to go. The language screen is chosen while
     * IS_LANGUAGE_ENABLED is unset, because it defaults to true.
     */
    private fun gotoDashboard() {
        if (isPremium()) {
            if (TinyDB(this).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                go(LanguageActivity::class.java, finish = true)
            } else {
                go(MainActivity::class.java, finish = true)
            }
        } else {
            // Non-premium users need both READ_PHONE_STATE and overlay permission. Without them
            // they go straight to the permission screen, and no app-open ad is shown.
            if (hasPermissions(
                    arrayOf(Manifest.permission.READ_PHONE_STATE)
                ) && hasOverlayPermission()
            ) {
                if (getAppOpenCount() >= 1 && !isPremium()) {
                    // Navigation waits inside the callback, so the next screen opens only when
                    // viewAppOpen invokes it.
                    viewAppOpen(this, isDialogShown = true) {
                        if (TinyDB(this).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                            go(LanguageActivity::class.java, finish = true)
                        } else {
                            go(MainActivity::class.java, finish = true)
                        }
                    }
                } else {
                    if (TinyDB(this).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                        go(LanguageActivity::class.java, finish = true)
                    } else {
                        go(MainActivity::class.java, finish = true)
                    }
                }
            } else {
                go(AppPermissionActivity::class.java, finish = true)
            }
        }
    }

    /**
     * getAndSet makes only the first call per activity instance do anything. A second consent
     * callback returns here and schedules no extra navigation.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) return

        // Load an ad.
        if (!isPremium()) {
            // A new AppOpenManager is stored in the App-wide field, replacing any earlier one, so
            // an ad can load while the splash waits.
            App.appOpenManager = AppOpenManager() //Prefetch in Splash

            // The interstitial is loaded only when a permission is missing, which is exactly the
            // case where gotoDashboard sends a non-premium user to AppPermissionActivity.
            if (!hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) || !hasOverlayPermission()) {
                loadInterAd(this)
            }
        }
        //Dashboard
        delayed(3000) { gotoDashboard() }
    }
}
