/* Stand-in for Google Mobile Ads (play-services-ads, not served here): the ad source that served an ad. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdapterResponseInfo {
  private final String adSourceName;

  public AdapterResponseInfo(@NonNull String adSourceName) {
    this.adSourceName = adSourceName;
  }

  @NonNull
  public String getAdSourceName() {
    return adSourceName;
  }
}
