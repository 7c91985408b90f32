/*
 * Stand-in for Google's User Messaging Platform (UMP, not served here): one ConsentInformation for
 * the process; no form is ever required, so the form calls report dismissal with no error at once.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public final class UserMessagingPlatform {
  private static ConsentInformation info;

  private UserMessagingPlatform() {}

  @NonNull
  public static synchronized ConsentInformation getConsentInformation(@NonNull Context context) {
    if (info == null) {
      info = new ConsentInformation();
    }
    return info;
  }

  public static void loadAndShowConsentFormIfRequired(@NonNull Activity activity,
      @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }

  public static void showPrivacyOptionsForm(@NonNull Activity activity,
      @NonNull ConsentForm.OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }
}
