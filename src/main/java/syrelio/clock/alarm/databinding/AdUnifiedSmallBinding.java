/*
 * Binds the ad_unified_small layout: a FrameLayout root holding seven required views, among them a
 * NativeAdView, a CardView and a MaterialButton. The inflate overloads create the tree and pass it
 * to bind. bind looks up each view by id in declaration order, then either builds the holder or
 * throws a NullPointerException naming the first view it could not find. Compared with the banner
 * binding, it has no advertiser text, rating bar or details container, and it requires an ad_label
 * text view instead.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class AdUnifiedSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final CardView nativeCard;

  @NonNull
  public final NativeAdView unified;

  /**
   * Private and reached only from bind once all seven lookups returned non-null, so the public
   * fields never hold null.
   */
  private AdUnifiedSmallBinding(@NonNull FrameLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull MaterialButton adCallToAction,
      @NonNull TextView adHeadline, @NonNull TextView adLabel, @NonNull CardView nativeCard,
      @NonNull NativeAdView unified) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adLabel = adLabel;
    this.nativeCard = nativeCard;
    this.unified = unified;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdUnifiedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the returned root is detached and gets no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdUnifiedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build matching LayoutParams; attaching happens
    // separately below. Asking to attach with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.ad_unified_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdUnifiedSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first miss: with ad_app_icon present and ad_body absent, id ends as
    // R.id.ad_body, and nothing from ad_call_to_action onward is searched.
    missingId: {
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

      id = R.id.ad_label;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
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

      // Throws ClassCastException if the view passed in is not a FrameLayout, even when all
      // children were found.
      return new AdUnifiedSmallBinding((FrameLayout) rootView, adAppIcon, adBody, adCallToAction,
          adHeadline, adLabel, nativeCard, unified);
    }
    // Converts the recorded id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
