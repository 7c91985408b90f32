/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here): a banner view. It is a plain
 * FrameLayout as high as its ad size; loadAd reports to the listener as StandInAd describes and
 * shows a blank ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId = "";
  private AdListener adListener;

  public AdView(@NonNull Context context) {
    super(context);
  }

  public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Nullable
  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(@NonNull AdSize adSize) {
    this.adSize = adSize;
    setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        adSize.getHeight(), getResources().getDisplayMetrics()));
  }

  @NonNull
  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(@NonNull String adUnitId) {
    this.adUnitId = adUnitId;
  }

  @Nullable
  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(@Nullable AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(@NonNull AdRequest adRequest) {
    StandInAd.load(adUnitId, () -> {
      if (adListener != null) {
        adListener.onAdLoaded();
        adListener.onAdImpression();
      }
    }, error -> {
      if (adListener != null) {
        adListener.onAdFailedToLoad(error);
      }
    });
  }

  public void destroy() {
    adListener = null;
  }
}
