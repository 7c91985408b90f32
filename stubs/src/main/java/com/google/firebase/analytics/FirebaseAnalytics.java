/* Stand-in for Firebase Analytics (not served here): each event is written with its bundle to the Android log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {}

  @NonNull
  public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  /**
   * This only logs name {key=value, ...}, whereas real Firebase also validates event names and
   * uploads events.
   */
  public void logEvent(@NonNull String name, @Nullable Bundle params) {
    StringBuilder sb = new StringBuilder(name).append(" {");
    if (params != null) {
      String sep = "";
      for (String key : params.keySet()) {
        sb.append(sep).append(key).append('=').append(params.get(key));
        sep = ", ";
      }
    }
    Log.i(TAG, sb.append('}').toString());
  }
}
