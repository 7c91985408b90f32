/*
 * Binds the app-permission screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_app_permission and hands it to bind, which looks up fourteen child views by id
 * and stores them. bind can also be called on its own with a tree that was inflated elsewhere.
 * Every lookup must succeed before an instance is built, so callers can use any field without a
 * null check; otherwise bind throws an exception naming the first id it could not find.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * findChildViewById is generic, so each result is cast to the declared field type without a check;
 * a view of the wrong class in the layout shows up as a ClassCastException at that assignment.
 */
@SuppressWarnings("unchecked")
public final class ActivityAppPermissionBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a layout whose root has another class fails
   * there, before the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bodyOverlay;

  @NonNull
  public final MaterialTextView bodyPhoneState;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final MaterialCheckBox isOverlay;

  @NonNull
  public final MaterialCheckBox isPhoneState;

  @NonNull
  public final MaterialCheckBox isTermsAgree;

  @NonNull
  public final ConstraintLayout layoutPermissions;

  @NonNull
  public final ConstraintLayout layoutVector;

  @NonNull
  public final MaterialTextView textApp;

  @NonNull
  public final MaterialTextView textNote;

  @NonNull
  public final MaterialTextView textOverlay;

  @NonNull
  public final MaterialTextView textPhoneState;

  /**
   * This field is declared as a MaterialButton, so the view with id text_state must be a
   * MaterialButton or a subclass for bind to succeed.
   */
  @NonNull
  public final MaterialButton textState;

  @NonNull
  public final ShapeableImageView vectorApp;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. Parameters are positional and many share a type, so swapping two of the
   * same class still compiles but wires the wrong views.
   */
  private ActivityAppPermissionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialTextView bodyOverlay, @NonNull final MaterialTextView bodyPhoneState,
      @NonNull final MaterialButton buttonContinue, @NonNull final MaterialCheckBox isOverlay,
      @NonNull final MaterialCheckBox isPhoneState, @NonNull final MaterialCheckBox isTermsAgree,
      @NonNull final ConstraintLayout layoutPermissions,
      @NonNull final ConstraintLayout layoutVector, @NonNull final MaterialTextView textApp,
      @NonNull final MaterialTextView textNote, @NonNull final MaterialTextView textOverlay,
      @NonNull final MaterialTextView textPhoneState, @NonNull final MaterialButton textState,
      @NonNull final ShapeableImageView vectorApp) {
    this.rootView = rootView;
    this.bodyOverlay = bodyOverlay;
    this.bodyPhoneState = bodyPhoneState;
    this.buttonContinue = buttonContinue;
    this.isOverlay = isOverlay;
    this.isPhoneState = isPhoneState;
    this.isTermsAgree = isTermsAgree;
    this.layoutPermissions = layoutPermissions;
    this.layoutVector = layoutVector;
    this.textApp = textApp;
    this.textNote = textNote;
    this.textOverlay = textOverlay;
    this.textPhoneState = textPhoneState;
    this.textState = textState;
    this.vectorApp = vectorApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPermissionBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout parameters against, so
    // layout_ attributes on the root element are ignored until a parent supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPermissionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed so the root's layout attributes resolve against it, but attaching is
    // left to the check below; inflating with attach set to true would return the parent instead
    // of the root, and bind needs the root.
    final View root = inflater.inflate(R.layout.activity_app_permission, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPermissionBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the alphabetical order of the ids. For example, if text_note and vector_app
    // are both absent, the error names text_note and vector_app is never looked up.
    missingId: {
      id = R.id.body_overlay;
      final MaterialTextView bodyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bodyOverlay == null) {
        break missingId;
      }

      id = R.id.body_phone_state;
      final MaterialTextView bodyPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (bodyPhoneState == null) {
        break missingId;
      }

      id = R.id.button_continue;
      final MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.is_overlay;
      final MaterialCheckBox isOverlay = ViewBindings.findChildViewById(rootView, id);
      if (isOverlay == null) {
        break missingId;
      }

      id = R.id.is_phone_state;
      final MaterialCheckBox isPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (isPhoneState == null) {
        break missingId;
      }

      id = R.id.is_terms_agree;
      final MaterialCheckBox isTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (isTermsAgree == null) {
        break missingId;
      }

      id = R.id.layout_permissions;
      final ConstraintLayout layoutPermissions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissions == null) {
        break missingId;
      }

      id = R.id.layout_vector;
      final ConstraintLayout layoutVector = ViewBindings.findChildViewById(rootView, id);
      if (layoutVector == null) {
        break missingId;
      }

      id = R.id.text_app;
      final MaterialTextView textApp = ViewBindings.findChildViewById(rootView, id);
      if (textApp == null) {
        break missingId;
      }

      id = R.id.text_note;
      final MaterialTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.text_overlay;
      final MaterialTextView textOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textOverlay == null) {
        break missingId;
      }

      id = R.id.text_phone_state;
      final MaterialTextView textPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneState == null) {
        break missingId;
      }

      id = R.id.text_state;
      final MaterialButton textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.vector_app;
      final ShapeableImageView vectorApp = ViewBindings.findChildViewById(rootView, id);
      if (vectorApp == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups found a view; the argument order must
      // match the constructor's parameter list exactly.
      return new ActivityAppPermissionBinding((ConstraintLayout) rootView, bodyOverlay,
          bodyPhoneState, buttonContinue, isOverlay, isPhoneState, isTermsAgree, layoutPermissions,
          layoutVector, textApp, textNote, textOverlay, textPhoneState, textState, vectorApp);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, so the
    // message points to the layout entry and not to a raw number.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never gets a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
