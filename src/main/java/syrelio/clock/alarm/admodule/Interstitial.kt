/*
 * Keeps at most one loaded interstitial ad in file-level state and shows it on request.
 * loadInterAd fills that slot, and the loading flag keeps a second request from starting while one
 * is pending. The show functions hand a ready ad to displayInter, which clears the slot and starts
 * a fresh load once the ad is dismissed or fails to show. Callers learn the outcome through an
 * optional listener, where true means error or no ad shown.
 */
package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.cdo.GoogleEventBuilder
import coder.apps.space.library.extension.hasPermissions

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer

import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.ads.AdFormat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

private const val TAG = "AdmobInterstitial"

/**
 * The cached ad is null when none is ready. It is cleared after a dismissal or a show failure, so
 * a shown ad is not reused.
 */
private var admobInterstitialAd: InterstitialAd? = null
/**
 * True while a load request is pending. Both load callbacks reset it, so a failed load does not
 * block later ones.
 */
private var isLoadingAd = false

fun loadInterAd(context: Context, listener: ((isError: Boolean) -> Unit)? = null) {
    // A call made while a load is pending returns here without ever invoking its own listener.
    if (isLoadingAd) {
        return
    }
    isLoadingAd = true
    val adRequest = AdRequest.Builder().build()

    InterstitialAd.load(
        context, INTER_ID, adRequest,
        object : InterstitialAdLoadCallback() {

            override fun onAdFailedToLoad(adError: LoadAdError) {
                isLoadingAd = false
                admobInterstitialAd = null
                listener?.invoke(true)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                isLoadingAd = false
                admobInterstitialAd = interstitialAd
                // This fires as soon as the ad loads, before it is shown.
                PelririxStats.dispatchAdViewedEvent(INTER_ID)
                listener?.invoke(false)
            }
        })
}

private fun displayInter(
    context: Activity, listener: ((isError: Boolean) -> Unit)? = null
) {
    // A finishing or destroyed activity cannot host the full-screen ad, so this returns without
    // invoking the listener.
    if (context.isFinishing || context.isDestroyed) {
        return
    }
    when {
        admobInterstitialAd != null -> admobInterstitialAd?.show(context)
    }
    // Each paid event is forwarded to the event builder with the ad unit and the interstitial
    // format.
    admobInterstitialAd?.setOnPaidEventListener { adValue ->
        GoogleEventBuilder().setAdUnitId(INTER_ID).setAdValue(adValue)
            .setAdFormat(AdFormat.Interstitial).commit()
    }
    admobInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
        }

        override fun onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            listener?.invoke(false)
            // The slot is cleared before reloading so the new load's onAdLoaded can fill it.
            admobInterstitialAd = null
            loadInterAd(context)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when ad fails to show.
            listener?.invoke(true)
            admobInterstitialAd = null
            loadInterAd(context)
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.
        }
    }
}

fun viewInterAdForce(
    activity: Activity, listener: ((isError: Boolean) -> Unit)? = null
) {
    when {
        admobInterstitialAd != null -> displayInter(activity, listener)
        else -> {
            // For example, if the ad arrives after 2 s, the next tick cancels the timer and shows
            // it. If no ad arrives within 5 s, onFinish reports an error.
            loadInterAd(activity)
            // Waits up to 5 seconds for the ad to load before giving up
            object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (admobInterstitialAd != null) {
                        cancel()
                        // onFinish is called by hand because cancel() stops the timer from calling
                        // it.
                        onFinish()
                    }
                }

                override fun onFinish() {
                    when {
                        admobInterstitialAd != null -> displayInter(activity, listener)
                        else -> {
                            listener?.invoke(true)
                            // This is a no-op if the earlier load is still pending.
                            loadInterAd(activity)
                        }
                    }
                }
            }.start()
        }
    }
}

/**
 * This never waits. Without a cached ad, the listener gets true at once, and a load starts only if
 * none is pending.
 */
fun viewInterAd(activity: Activity, listener: ((isError: Boolean) -> Unit)? = null) {
    when {
        admobInterstitialAd != null -> displayInter(activity, listener)
        else -> when {
            isLoadingAd -> listener?.invoke(true)
            else -> {
                listener?.invoke(true)
                loadInterAd(activity)
            }
        }
    }
}

fun viewInterAdWithLogic(activity: Activity, listener: ((isError: Boolean) -> Unit)? = null) {
    // Ads go only to non-premium users who lack READ_PHONE_STATE. Everyone else gets true
    // immediately.
    if (!activity.isPremium() && !activity.hasPermissions(arrayOf("android.permission.READ_PHONE_STATE"))) {
        activity.setCurrentAdLevel(activity.getCurrentAdLevel() + 1)
        // Shows an ad on every second call
        when {
            // The level rises on every call, so even levels such as 2 and 4 try an ad and odd
            // levels skip. The caller receives true either way.
            activity.getCurrentAdLevel() % 2 == 0 -> viewInterAd(activity) {
                listener?.invoke(true)
            }
            else -> listener?.invoke(true)
        }
    } else {
        listener?.invoke(true)
    }
}
