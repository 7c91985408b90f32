/*
 * Holds direct references to the nine views of the ad_unified_banner layout plus its
 * RelativeLayout root, so callers reach them as fields instead of repeating lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind resolves each child by id in a
 * fixed order, then either constructs the holder or throws a NullPointerException naming the first
 * absent view. Instances come only from bind, since the constructor is private.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class AdUnifiedBannerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final CardView nativeCard;

  /**
   * The NativeAdView found inside the root, not the root itself; the root is the RelativeLayout
   * held in rootView.
   */
  @NonNull
  public final NativeAdView unified;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each public field
   * stays non-null for the life of the object.
   */
  private AdUnifiedBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull MaterialButton adCallToAction, @NonNull TextView adHeadline,
      @NonNull RatingBar adStars, @NonNull LinearLayout layoutDetails,
      @NonNull CardView nativeCard, @NonNull NativeAdView unified) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adStars = adStars;
    this.layoutDetails = layoutDetails;
    this.nativeCard = nativeCard;
    this.unified = unified;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and no container builds
    // LayoutParams for it; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaching happens separately below, so the parent only
    // supplies LayoutParams here. When attachToParent is true, the parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_unified_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if ad_advertiser, ad_app_icon and ad_body are found but ad_call_to_action is
    // not, id holds R.id.ad_call_to_action at the break. The remaining five lookups never run, and
    // the exception names that view.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      MaterialButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.layout_details;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.native_card;
      CardView nativeCard = ViewBindings.findChildViewById(rootView, id);
      if (nativeCard == null) {
        break missingId;
      }

      id = R.id.unified;
      NativeAdView unified = ViewBindings.findChildViewById(rootView, id);
      if (unified == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new AdUnifiedBannerBinding((RelativeLayout) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adStars, layoutDetails, nativeCard, unified);
    }
    // Runs only on the failure path; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
