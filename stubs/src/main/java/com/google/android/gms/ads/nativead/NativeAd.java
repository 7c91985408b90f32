/* Stand-in for Google Mobile Ads (play-services-ads, not served here): a native ad; the stand-in's ads are blank. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
  @Nullable
  public abstract String getHeadline();

  @Nullable
  public abstract String getBody();

  @Nullable
  public abstract String getCallToAction();

  @Nullable
  public abstract Image getIcon();

  @Nullable
  public abstract Double getStarRating();

  @Nullable
  public abstract MediaContent getMediaContent();

  @Nullable
  public abstract ResponseInfo getResponseInfo();

  public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

  public abstract void destroy();

  public abstract static class Image {
    @Nullable
    public abstract Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(@NonNull NativeAd nativeAd);
  }

  /** The blank ad that a stand-in load gives: no text, no image. */
  public static final class Blank extends NativeAd {
    private OnPaidEventListener paidListener;

    @Override public String getHeadline() { return null; }
    @Override public String getBody() { return null; }
    @Override public String getCallToAction() { return null; }
    @Override public Image getIcon() { return null; }
    @Override public Double getStarRating() { return null; }
    @Override public MediaContent getMediaContent() { return null; }
    @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
      paidListener = listener;
    }

    /**
     * In this stub, destroy only drops the paid-event listener, unlike Google Mobile Ads, where
     * destroy also releases the native ad's loaded assets and resources.
     */
    @Override
    public void destroy() {
      paidListener = null;
    }
  }
}
