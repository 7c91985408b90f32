/*
 * Binds the premium screen's layout to typed fields for its buttons, plan cards, prices and
 * titles. inflate builds R.layout.activity_premium and passes the root to bind. bind looks up
 * twenty child views by id, one after another, and only builds the object once every one of them
 * is found. Because of that, each public field is non-null for the whole life of an instance. If
 * any id is absent, bind throws an exception naming that id, and no object is built.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The warning suppression covers the unchecked generic result of findChildViewById; if the layout
 * holds a view of a different class under one of these ids, the mismatch surfaces as a
 * ClassCastException inside bind.
 */
@SuppressWarnings("unchecked")
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * The private root is reached through getRoot; it is the outer layout, not premiumLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBuy;

  /**
   * This field is typed as ShapeableImageView, not as a button class, so the view with id
   * button_close must be that class or a subclass, and the field exposes only image-view and View
   * methods such as click listeners.
   */
  @NonNull
  public final ShapeableImageView buttonClose;

  @NonNull
  public final MaterialButton buttonRestore;

  @NonNull
  public final MaterialCardView cardMonthly;

  @NonNull
  public final MaterialCardView cardWeekly;

  @NonNull
  public final MaterialCardView cardYearly;

  @NonNull
  public final ShapeableImageView iconApp;

  @NonNull
  public final ShapeableImageView premiumCap;

  /**
   * A ConstraintLayout nested inside the root and separate from rootView; getRoot returns the
   * outer one.
   */
  @NonNull
  public final ConstraintLayout premiumLayout;

  /**
   * The field is declared as a plain TextView, so the layout may put a TextView or any subclass
   * here, while the MaterialTextView fields below accept only that class and its subclasses.
   */
  @NonNull
  public final TextView textBestValue;

  @NonNull
  public final TextView textChoosePlan;

  @NonNull
  public final TextView textInfo1;

  @NonNull
  public final MaterialTextView textMonthly;

  @NonNull
  public final MaterialTextView textMonthlyPrice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final MaterialTextView textWeek;

  @NonNull
  public final MaterialTextView textWeeklyPrice;

  @NonNull
  public final MaterialTextView textYearly;

  @NonNull
  public final MaterialTextView textYearlyPrice;

  /**
   * Every argument has been checked for null by bind before this constructor runs. The twenty
   * views are positional and several share a type, such as the three MaterialCardView cards, so
   * passing cardWeekly where cardMonthly belongs compiles without complaint.
   */
  private ActivityPremiumBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton buttonBuy, @NonNull final ShapeableImageView buttonClose,
      @NonNull final MaterialButton buttonRestore, @NonNull final MaterialCardView cardMonthly,
      @NonNull final MaterialCardView cardWeekly, @NonNull final MaterialCardView cardYearly,
      @NonNull final ShapeableImageView iconApp, @NonNull final ShapeableImageView premiumCap,
      @NonNull final ConstraintLayout premiumLayout, @NonNull final TextView textBestValue,
      @NonNull final TextView textChoosePlan, @NonNull final TextView textInfo1,
      @NonNull final MaterialTextView textMonthly, @NonNull final MaterialTextView textMonthlyPrice,
      @NonNull final TextView textTitle, @NonNull final TextView textTitle2,
      @NonNull final MaterialTextView textWeek, @NonNull final MaterialTextView textWeeklyPrice,
      @NonNull final MaterialTextView textYearly,
      @NonNull final MaterialTextView textYearlyPrice) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.buttonClose = buttonClose;
    this.buttonRestore = buttonRestore;
    this.cardMonthly = cardMonthly;
    this.cardWeekly = cardWeekly;
    this.cardYearly = cardYearly;
    this.iconApp = iconApp;
    this.premiumCap = premiumCap;
    this.premiumLayout = premiumLayout;
    this.textBestValue = textBestValue;
    this.textChoosePlan = textChoosePlan;
    this.textInfo1 = textInfo1;
    this.textMonthly = textMonthly;
    this.textMonthlyPrice = textMonthlyPrice;
    this.textTitle = textTitle;
    this.textTitle2 = textTitle2;
    this.textWeek = textWeek;
    this.textWeeklyPrice = textWeeklyPrice;
    this.textYearly = textYearly;
    this.textYearlyPrice = textYearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent, root-level layout_ attributes from the XML have nothing to resolve against
    // and are dropped, so prefer the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false here so the call returns the inflated root itself; attaching is done
    // by hand below, after the parent has been used to build the root's layout parameters.
    final View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are tried in alphabetical order, twenty in all. For example, with card_weekly and
    // text_yearly both missing, the lookups stop at card_weekly, and text_yearly is never checked.
    missingId: {
      id = R.id.button_buy;
      final MaterialButton buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.button_close;
      final ShapeableImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_restore;
      final MaterialButton buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.card_monthly;
      final MaterialCardView cardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.card_weekly;
      final MaterialCardView cardWeekly = ViewBindings.findChildViewById(rootView, id);
      if (cardWeekly == null) {
        break missingId;
      }

      id = R.id.card_yearly;
      final MaterialCardView cardYearly = ViewBindings.findChildViewById(rootView, id);
      if (cardYearly == null) {
        break missingId;
      }

      id = R.id.icon_app;
      final ShapeableImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.premium_cap;
      final ShapeableImageView premiumCap = ViewBindings.findChildViewById(rootView, id);
      if (premiumCap == null) {
        break missingId;
      }

      id = R.id.premium_layout;
      final ConstraintLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.text_best_value;
      final TextView textBestValue = ViewBindings.findChildViewById(rootView, id);
      if (textBestValue == null) {
        break missingId;
      }

      id = R.id.text_choose_plan;
      final TextView textChoosePlan = ViewBindings.findChildViewById(rootView, id);
      if (textChoosePlan == null) {
        break missingId;
      }

      id = R.id.text_info_1;
      final TextView textInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (textInfo1 == null) {
        break missingId;
      }

      id = R.id.text_monthly;
      final MaterialTextView textMonthly = ViewBindings.findChildViewById(rootView, id);
      if (textMonthly == null) {
        break missingId;
      }

      id = R.id.text_monthly_price;
      final MaterialTextView textMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.text_title;
      final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title2;
      final TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      id = R.id.text_week;
      final MaterialTextView textWeek = ViewBindings.findChildViewById(rootView, id);
      if (textWeek == null) {
        break missingId;
      }

      id = R.id.text_weekly_price;
      final MaterialTextView textWeeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textWeeklyPrice == null) {
        break missingId;
      }

      id = R.id.text_yearly;
      final MaterialTextView textYearly = ViewBindings.findChildViewById(rootView, id);
      if (textYearly == null) {
        break missingId;
      }

      id = R.id.text_yearly_price;
      final MaterialTextView textYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (textYearlyPrice == null) {
        break missingId;
      }

      // This line is reached only after all twenty lookups have succeeded; the argument list must
      // keep the constructor's order, with rootView first.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, buttonBuy, buttonClose,
          buttonRestore, cardMonthly, cardWeekly, cardYearly, iconApp, premiumCap, premiumLayout,
          textBestValue, textChoosePlan, textInfo1, textMonthly, textMonthlyPrice, textTitle,
          textTitle2, textWeek, textWeeklyPrice, textYearly, textYearlyPrice);
    }
    // The failing id is turned into its package:type/entry resource name, so the message names the
    // layout entry rather than an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so a caller never holds an
    // instance with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
