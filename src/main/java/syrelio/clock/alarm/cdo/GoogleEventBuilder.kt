/*
 * Gathers Google Mobile Ads data through chained setters and dispatches one ad-impression event
 * built from copied fields. setAdValue copies the micros, currency and precision. setNativeAd
 * extracts the adapter's ad source name. commit either sends at once or, for a native ad with no
 * value yet, waits for the ad's paid-event callback. Fields never set keep their defaults: 0,
 * empty strings and AdFormat.Unknown.
 */
package syrelio.clock.alarm.cdo

import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.ads.AdFormat
import com.pelririx.android.stats.ads.GoogleAdImpressionProvider
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAd

class GoogleEventBuilder {

    /**
     * Only tells commit whether a value has arrived. The event itself reads the copied primitive
     * fields below.
     */
    private var adValue: AdValue? = null
    private var nativeAd: NativeAd? = null

    private var valueMicros = 0L
    private var currencyCode = ""
    private var precisionType = 0
    private var adFormat: AdFormat = AdFormat.Unknown
    private var adUnitId = ""
    private var adSourceName = ""

    fun setAdValue(adValue: AdValue): GoogleEventBuilder {
        this.adValue = adValue
        valueMicros = adValue.valueMicros
        currencyCode = adValue.currencyCode
        precisionType = adValue.precisionType
        return this
    }

    fun setNativeAd(nativeAd: NativeAd): GoogleEventBuilder {
        this.nativeAd = nativeAd
        // Check if we can get the ad source name
        adSourceName = nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: ""
        return this
    }

    fun setAdFormat(adFormat: AdFormat): GoogleEventBuilder {
        this.adFormat = adFormat
        return this
    }

    fun setAdUnitId(adUnitId: String): GoogleEventBuilder {
        this.adUnitId = adUnitId
        return this
    }

    fun commit() {
        sendEvent()
    }

    /**
     * @param loadAdValueIfNeeded Set to true if you would like to wait until the ad value is ready.
     */
    fun commit(loadAdValueIfNeeded: Boolean = false) {
        // With no native ad the event is sent at once, even without a value, and carries
        // valueMicros 0.
        nativeAd?.let {
            if (loadAdValueIfNeeded && adValue == null) {
                // Nothing is sent until the SDK reports a paid event. Each callback stores the
                // value and dispatches another impression.
                it.setOnPaidEventListener { value ->
                    // Ad value now available.
                    setAdValue(value)
                    sendEvent()
                }
            } else {
                sendEvent()
            }
        } ?: sendEvent()
    }

    private fun sendEvent() {
        // Takes a snapshot of the current fields. Setters called later do not change an event that
        // has already been sent.
        PelririxStats.dispatchAdImpressionEvent(
            GoogleAdImpressionProvider(valueMicros, currencyCode, adFormat, adUnitId, precisionType, adSourceName)
        )
    }
}
