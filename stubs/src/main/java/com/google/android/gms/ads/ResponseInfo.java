/* Stand-in for Google Mobile Ads (play-services-ads, not served here): what served an ad; here no adapter did. */
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class ResponseInfo {
  @Nullable
  public AdapterResponseInfo getLoadedAdapterResponseInfo() {
    return null;
  }
}
