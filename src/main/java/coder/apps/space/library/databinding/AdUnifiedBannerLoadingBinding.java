/*
 * Wraps an inflated ad_unified_banner_loading layout whose root is a LinearLayout, and keeps
 * direct references to its button, rating bar, two text views and details container. Both inflate
 * overloads end in bind. bind looks up each child by ID and builds the object only when all five
 * are found; otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package coder.apps.space.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coder.apps.space.library.R;

/**
 * A view binding class for the ad_unified_banner_loading layout.
 */
public final class AdUnifiedBannerLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton action;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout layoutDetails;

  private AdUnifiedBannerLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton action, @NonNull RatingBar adStars, @NonNull TextView body,
      @NonNull TextView headline, @NonNull LinearLayout layoutDetails) {
    this.rootView = rootView;
    this.action = action;
    this.adStars = adStars;
    this.body = body;
    this.headline = headline;
    this.layoutDetails = layoutDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedBannerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedBannerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated; the view is attached
    // separately below. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ad_unified_banner_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedBannerLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls to the error path with id still holding the lookup that
    // failed, e.g. a missing ad_stars leaves id as R.id.ad_stars.
    missingId: {
      id = R.id.action;
      AppCompatButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root throws
      // ClassCastException.
      return new AdUnifiedBannerLoadingBinding((LinearLayout) rootView, action, adStars, body,
          headline, layoutDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
