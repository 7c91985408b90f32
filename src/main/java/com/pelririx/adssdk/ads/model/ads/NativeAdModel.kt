package com.pelririx.adssdk.ads.model.ads

/**
 * A loaded ad kept for showing later, with the ad unit it came from and when it loaded.
 */
abstract class NativeAdModel(
    open val adUnitId: String,
    open val timeStamp: Long
)
