/*
 * Wraps an inflated ad_unified_small_loading layout and exposes only its LinearLayout root, with
 * no child views bound. Both inflate paths inflate without attaching, attach only when asked, and
 * pass the root to bind for a null check and cast.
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
 * A view binding class for the ad_unified_small_loading layout.
 */
public final class AdUnifiedSmallLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdUnifiedSmallLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedSmallLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedSmallLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.ad_unified_small_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedSmallLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new AdUnifiedSmallLoadingBinding((LinearLayout) rootView);
  }
}
