/*
 * Stand-in for Google's User Messaging Platform (UMP, not served here): consent that needs no form.
 * After the update request, ads may be requested and privacy options are not required.
 */
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;

public final class ConsentInformation {
  private boolean updated;

  ConsentInformation() {}

  public void requestConsentInfoUpdate(@NonNull Activity activity,
      @NonNull ConsentRequestParameters params,
      @NonNull OnConsentInfoUpdateSuccessListener onSuccess,
      @NonNull OnConsentInfoUpdateFailureListener onFailure) {
    updated = true;
    onSuccess.onConsentInfoUpdateSuccess();
  }

  public boolean canRequestAds() {
    return updated;
  }

  @NonNull
  public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
    return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
  }

  public void reset() {
    updated = false;
  }

  public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(@NonNull FormError error);
  }
}
