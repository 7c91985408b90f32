/* Stand-in for Google's User Messaging Platform (UMP, not served here): the listener of a consent form's dismissal. */
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
  interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(@Nullable FormError formError);
  }
}
