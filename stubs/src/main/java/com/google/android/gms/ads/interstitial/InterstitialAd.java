/* Stand-in for Google Mobile Ads (play-services-ads, not served here): an interstitial ad (behaviour in StandInAd). */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class InterstitialAd extends StandInAd {
  protected InterstitialAd(@NonNull String adUnitId) {
    super(adUnitId);
  }

  public static void load(@NonNull Context context, @NonNull String adUnitId,
      @NonNull AdRequest adRequest, @NonNull InterstitialAdLoadCallback loadCallback) {
    load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)),
        loadCallback::onAdFailedToLoad);
  }
}
