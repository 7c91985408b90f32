/* Stand-in for Google Mobile Ads (play-services-ads, not served here): an app-open ad (behaviour in StandInAd). */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAd;

public class AppOpenAd extends StandInAd {
  protected AppOpenAd(@NonNull String adUnitId) {
    super(adUnitId);
  }

  /**
   * Unlike the real SDK, which requests an ad over the network, this ignores context and request
   * and succeeds for any non-empty id.
   */
  public static void load(@NonNull Context context, @NonNull String adUnitId,
      @NonNull AdRequest adRequest, @NonNull AppOpenAdLoadCallback loadCallback) {
    load(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)),
        loadCallback::onAdFailedToLoad);
  }

  public abstract static class AppOpenAdLoadCallback {
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {}

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
  }
}
