/*
 * Native ad load callbacks whose empty defaults let implementers override one.
 */
package syrelio.clock.alarm.admodule

import com.google.android.gms.ads.nativead.NativeAd

interface LoadNativeAdListener {
    fun onAdFailed() {}
    fun onAdLoaded(nativeAd: NativeAd?) {}
}
