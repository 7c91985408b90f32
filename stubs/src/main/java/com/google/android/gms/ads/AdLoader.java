/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here): loads native ads. A load
 * with a non-empty ad unit id hands a blank NativeAd to the native-ad listener, an empty id reports
 * the error to the AdListener (see StandInAd).
 */
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
  private final String adUnitId;
  private final NativeAd.OnNativeAdLoadedListener nativeListener;
  private final AdListener adListener;
  private boolean loading;

  private AdLoader(Builder b) {
    adUnitId = b.adUnitId;
    nativeListener = b.nativeListener;
    adListener = b.adListener;
  }

  public boolean isLoading() {
    return loading;
  }

  public void loadAd(@NonNull AdRequest adRequest) {
    loading = true;
    StandInAd.load(adUnitId, () -> {
      loading = false;
      if (nativeListener != null) {
        nativeListener.onNativeAdLoaded(new NativeAd.Blank());
      }
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    }, error -> {
      loading = false;
      if (adListener != null) {
        adListener.onAdFailedToLoad(error);
      }
    });
  }

  public static final class Builder {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private AdListener adListener;

    public Builder(@NonNull Context context, @NonNull String adUnitId) {
      this.adUnitId = adUnitId;
    }

    @NonNull
    public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
      this.nativeListener = listener;
      return this;
    }

    @NonNull
    public Builder withAdListener(@NonNull AdListener listener) {
      this.adListener = listener;
      return this;
    }

    @NonNull
    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
