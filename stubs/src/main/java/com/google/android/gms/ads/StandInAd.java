/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served here), no class of that SDK: the
 * plain behaviour shared by the stand-in ad formats. A load with a non-empty ad unit id succeeds
 * with a blank ad (no text, no image), an empty id fails with ERROR_CODE_INVALID_REQUEST; both are
 * reported on the main looper. Showing a full-screen ad reports it shown, one impression with a
 * zero AdValue to a set paid-event listener, then dismissed; a second show fails.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Consumer;

public abstract class StandInAd {
  public static final String DOMAIN = "com.google.android.gms.ads";
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  /** Runs onLoaded, or onFailed with the error, on the main looper. */
  public static void load(@Nullable String adUnitId, @NonNull Runnable onLoaded,
      @NonNull Consumer<LoadAdError> onFailed) {
    MAIN.post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        onFailed.accept(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
            "Invalid request: the ad unit id is empty", DOMAIN));
      } else {
        onLoaded.run();
      }
    });
  }

  private final String adUnitId;
  private FullScreenContentCallback callback;
  private OnPaidEventListener paidListener;
  private boolean shown;

  protected StandInAd(@NonNull String adUnitId) {
    this.adUnitId = adUnitId;
  }

  @NonNull
  public String getAdUnitId() {
    return adUnitId;
  }

  @NonNull
  public ResponseInfo getResponseInfo() {
    return new ResponseInfo();
  }

  @Nullable
  public FullScreenContentCallback getFullScreenContentCallback() {
    return callback;
  }

  public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
    this.callback = callback;
  }

  @Nullable
  public OnPaidEventListener getOnPaidEventListener() {
    return paidListener;
  }

  public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
    this.paidListener = listener;
  }

  /** The events come on the main looper, so a callback set right after show() still gets them. */
  public void show(@NonNull Activity activity) {
    boolean again = shown;
    shown = true;
    MAIN.post(() -> {
      FullScreenContentCallback cb = callback;
      if (again) {
        if (cb != null) {
          cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", DOMAIN));
        }
        return;
      }
      if (cb != null) {
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
      }
      if (paidListener != null) {
        paidListener.onPaidEvent(new AdValue(AdValue.PRECISION_TYPE_UNKNOWN, "USD", 0L));
      }
      if (cb != null) {
        cb.onAdDismissedFullScreenContent();
      }
    });
  }
}
