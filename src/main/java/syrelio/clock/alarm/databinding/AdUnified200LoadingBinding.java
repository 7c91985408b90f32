/*
 * Wraps the ad_unified_200_loading layout, whose root is its only bound view, so callers can
 * inflate it and get the FrameLayout back from getRoot. inflate returns the layout's own root,
 * adds it to parent only when attachToParent is true, and passes it to bind, which checks it and
 * casts it.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the ad_unified_200_loading layout (a placeholder with no bound children).
 */
public final class AdUnified200LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdUnified200LoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnified200LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnified200LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_unified_200_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnified200LoadingBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would succeed, so without this check a null root would be stored
    // and fail only later, wherever getRoot's result is used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdUnified200LoadingBinding((FrameLayout) rootView);
  }
}
