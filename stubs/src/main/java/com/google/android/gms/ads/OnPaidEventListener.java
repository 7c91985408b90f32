/* Stand-in for Google Mobile Ads (play-services-ads, not served here): told of each paid impression. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnPaidEventListener {
  void onPaidEvent(@NonNull AdValue adValue);
}
