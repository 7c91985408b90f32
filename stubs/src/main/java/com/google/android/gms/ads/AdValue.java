/* Stand-in for Google Mobile Ads (play-services-ads, not served here): the value of one paid event. */
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdValue {
  public static final int PRECISION_TYPE_UNKNOWN = 0;
  private final int precisionType;
  private final String currencyCode;
  private final long valueMicros;

  public AdValue(int precisionType, @NonNull String currencyCode, long valueMicros) {
    this.precisionType = precisionType;
    this.currencyCode = currencyCode;
    this.valueMicros = valueMicros;
  }

  public int getPrecisionType() {
    return precisionType;
  }

  @NonNull
  public String getCurrencyCode() {
    return currencyCode;
  }

  public long getValueMicros() {
    return valueMicros;
  }
}
