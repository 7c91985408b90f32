package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.App
import syrelio.clock.alarm.databinding.ScreenProgressBinding

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper

import coder.apps.space.library.base.CodeApp
import coder.apps.space.library.extension.hasPermissions

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps one app-open ad loaded and shows it over the current activity. Loading starts on creation.
 */
class AppOpenManager {

    companion object {
        /** True from the ad's show until it is dismissed or fails to show. */
        var isShowingAd = false
    }

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private val handler = Handler(Looper.getMainLooper())
    private var onLoaded: (() -> Unit)? = null

    init {
        loadOpen()
    }

    /** Non-premium users without READ_PHONE_STATE get the non-CDO unit, as for the banner. */
    private fun unitId(context: Context): String =
        if (!context.isPremium() && !context.hasPermissions(arrayOf(android.Manifest.permission.READ_PHONE_STATE))) OPEN_NON_CDO_ID else OPEN_ID

    fun loadOpen() {
        val context = App.context ?: return
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(context, unitId(context), AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                isLoadingAd = false
                appOpenAd = ad
                onLoaded?.invoke()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isLoadingAd = false
                onLoaded?.invoke()
            }
        })
    }

    /**
     * onResult(true) once a shown ad is dismissed; onResult(false) when no ad could be shown.
     * With isWait a missing ad is loaded first (up to 5 s); with isDialogShown a progress dialog
     * covers the screen for a moment before the ad.
     */
    fun showAdIfAvailable(isWait: Boolean, isDialogShown: Boolean, onResult: (Boolean) -> Unit) {
        val activity = CodeApp.currentActivity
        if (isShowingAd || activity == null || activity.isFinishing) {
            onResult(false)
            return
        }
        if (appOpenAd == null) {
            if (!isWait) {
                onResult(false)
                return
            }
            val timeout = Runnable { onLoaded = null; onResult(false) }
            onLoaded = {
                onLoaded = null
                handler.removeCallbacks(timeout)
                if (appOpenAd != null) showAdIfAvailable(false, isDialogShown, onResult) else onResult(false)
            }
            handler.postDelayed(timeout, 5000)
            loadOpen()
            return
        }
        if (isDialogShown) {
            val dialog = Dialog(activity)
            dialog.setContentView(ScreenProgressBinding.inflate(activity.layoutInflater).root)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.show()
            handler.postDelayed({
                if (dialog.isShowing) dialog.dismiss()
                show(activity, onResult)
            }, 500)
        } else {
            show(activity, onResult)
        }
    }

    private fun show(activity: Activity, onResult: (Boolean) -> Unit) {
        val ad = appOpenAd ?: return onResult(false)
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                onResult(true)
                loadOpen()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                onResult(false)
            }
        }
        isShowingAd = true
        ad.show(activity)
    }
}
