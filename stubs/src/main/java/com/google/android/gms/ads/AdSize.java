/* Stand-in for Google Mobile Ads (play-services-ads, not served here): a banner's size in dp. */
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AdSize {
  public static final int FULL_WIDTH = -1;
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** An anchored adaptive banner: the given width, 50 dp high (90 dp from tablet widths on). */
  @NonNull
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
    return new AdSize(width, width >= 728 ? 90 : 50);
  }
}
