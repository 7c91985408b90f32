package com.pelririx.android.stats.ads

/**
 * Ad impression data handed to dispatchAdImpressionEvent; sent as its string form.
 */
interface AdImpressionProvider

enum class AdFormat {
    Unknown,
    Interstitial
}

data class CustomImpressionProvider(
    val value: Double,
    val currency: String,
    val adPlatform: String = ""
) : AdImpressionProvider

data class GoogleAdImpressionProvider(
    val valueMicros: Long,
    val currencyCode: String,
    val adFormat: AdFormat,
    val adUnitId: String,
    val precisionType: Int,
    val adSourceName: String
) : AdImpressionProvider
