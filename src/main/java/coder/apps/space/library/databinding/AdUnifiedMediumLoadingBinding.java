/*
 * Wraps an inflated ad_unified_medium_loading layout and exposes only its LinearLayout root, since
 * no child views are bound. Each inflate overload inflates without attaching, adds the view to the
 * parent only on request, and hands the root to bind.
 */
package coder.apps.space.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coder.apps.space.library.R;

/**
 * A view binding class for the ad_unified_medium_loading layout.
 */
public final class AdUnifiedMediumLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdUnifiedMediumLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedMediumLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedMediumLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but leaves attaching to
    // the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_unified_medium_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedMediumLoadingBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named error before the cast, which would otherwise produce a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdUnifiedMediumLoadingBinding((LinearLayout) rootView);
  }
}
