/* Stand-in for Google Mobile Ads (play-services-ads, not served here): the result of an interstitial load. */
package com.google.android.gms.ads.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
  public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {}

  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
}
