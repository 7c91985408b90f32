package syrelio.clock.alarm.admodule

import syrelio.clock.alarm.cdo.GoogleEventBuilder

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native ads kept ready per key (one screen slot, e.g. "NATIVE_ALL"). The ids are tried in order
 * until one of them loads.
 */
object PreloadNewNative {
    private val preloaded = HashMap<String, ArrayDeque<NativeAd>>()

    fun Context.isNativePreloadAvailable(key: String, ids: List<String>): Boolean =
        preloaded[key]?.isNotEmpty() == true

    /** Takes a preloaded ad for the key (null when none) and starts loading its replacement. */
    fun Context.fetchNativePreloadAd(key: String, ids: List<String>): NativeAd? {
        val ad = preloaded[key]?.removeFirstOrNull()
        preload(key, ids, 1)
        return ad
    }

    /**
     * Hands a preloaded ad to the listener, or loads one for it; then keeps count ads preloaded
     * for the key.
     */
    fun Context.fetchPreloadNativeObject(
        key: String,
        activity: Activity?,
        ids: List<String>,
        listener: LoadNativeAdListener,
        count: Int
    ) {
        if (isNativePreloadAvailable(key, ids)) {
            listener.onAdLoaded(fetchNativePreloadAd(key, ids))
            return
        }
        load(activity ?: this, ids, 0) { ad ->
            if (ad != null) listener.onAdLoaded(ad) else listener.onAdFailed()
            if (ad != null) preload(key, ids, count)
        }
    }

    private fun Context.preload(key: String, ids: List<String>, count: Int) {
        val queue = preloaded.getOrPut(key) { ArrayDeque() }
        if (queue.size >= count) return
        load(this, ids, 0) { ad -> if (ad != null) queue.addLast(ad) }
    }

    private fun load(context: Context, ids: List<String>, index: Int, done: (NativeAd?) -> Unit) {
        val id = ids.getOrNull(index) ?: return done(null)
        AdLoader.Builder(context, id)
            .forNativeAd { ad ->
                GoogleEventBuilder().setNativeAd(ad).setAdUnitId(id).commit(true)
                done(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    load(context, ids, index + 1, done)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
