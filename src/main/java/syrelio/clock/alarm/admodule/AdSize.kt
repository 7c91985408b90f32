package syrelio.clock.alarm.admodule

import android.app.Activity
import com.google.android.gms.ads.AdSize

/** The anchored adaptive banner size for the full screen width. */
fun getAdSize(activity: Activity): AdSize {
    val metrics = activity.resources.displayMetrics
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
}
