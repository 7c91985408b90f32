/*
 * Binds the layout_sheet_permission_other layout, a ConstraintLayout root with nine required
 * Material views. These are a continue button, three ShapeableImageView images and five
 * MaterialTextView texts, three of them numbered steps. The inflate overloads build the view tree
 * and delegate to bind, which checks all nine ids in a fixed order. bind either returns a holder
 * whose public fields are all non-null, or throws a NullPointerException naming the first id that
 * was absent.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutSheetPermissionOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * The images are numbered 1 to 3, each a separate field with its own id and lookup, so a fourth
   * image would need a new field, constructor parameter and lookup step.
   */
  @NonNull
  public final ShapeableImageView declarationImage1;

  @NonNull
  public final ShapeableImageView declarationImage2;

  @NonNull
  public final ShapeableImageView declarationImage3;

  @NonNull
  public final MaterialTextView textPermission;

  @NonNull
  public final MaterialTextView textPermissionBody;

  @NonNull
  public final MaterialTextView textPermissionStep1;

  @NonNull
  public final MaterialTextView textPermissionStep2;

  @NonNull
  public final MaterialTextView textPermissionStep3;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private LayoutSheetPermissionOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull ShapeableImageView declarationImage1,
      @NonNull ShapeableImageView declarationImage2,
      @NonNull ShapeableImageView declarationImage3, @NonNull MaterialTextView textPermission,
      @NonNull MaterialTextView textPermissionBody,
      @NonNull MaterialTextView textPermissionStep1,
      @NonNull MaterialTextView textPermissionStep2,
      @NonNull MaterialTextView textPermissionStep3) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.declarationImage1 = declarationImage1;
    this.declarationImage2 = declarationImage2;
    this.declarationImage3 = declarationImage3;
    this.textPermission = textPermission;
    this.textPermissionBody = textPermissionBody;
    this.textPermissionStep1 = textPermissionStep1;
    this.textPermissionStep2 = textPermissionStep2;
    this.textPermissionStep3 = textPermissionStep3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSheetPermissionOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and with no parent to generate LayoutParams its root layout_
    // attributes are not used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSheetPermissionOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, and addView below does the attaching, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_sheet_permission_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSheetPermissionOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the button and the three images are found but text_permission is missing, id
    // equals R.id.text_permission at the break. The message names it, and the four text lookups
    // after it never run.
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.declaration_image_1;
      ShapeableImageView declarationImage1 = ViewBindings.findChildViewById(rootView, id);
      if (declarationImage1 == null) {
        break missingId;
      }

      id = R.id.declaration_image_2;
      ShapeableImageView declarationImage2 = ViewBindings.findChildViewById(rootView, id);
      if (declarationImage2 == null) {
        break missingId;
      }

      id = R.id.declaration_image_3;
      ShapeableImageView declarationImage3 = ViewBindings.findChildViewById(rootView, id);
      if (declarationImage3 == null) {
        break missingId;
      }

      id = R.id.text_permission;
      MaterialTextView textPermission = ViewBindings.findChildViewById(rootView, id);
      if (textPermission == null) {
        break missingId;
      }

      id = R.id.text_permission_body;
      MaterialTextView textPermissionBody = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionBody == null) {
        break missingId;
      }

      // Step lookups run 1, 2, 3, so when several steps are missing, only the lowest-numbered one
      // appears in the exception.
      id = R.id.text_permission_step_1;
      MaterialTextView textPermissionStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionStep1 == null) {
        break missingId;
      }

      id = R.id.text_permission_step_2;
      MaterialTextView textPermissionStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionStep2 == null) {
        break missingId;
      }

      id = R.id.text_permission_step_3;
      MaterialTextView textPermissionStep3 = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionStep3 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all nine
      // lookups have already succeeded.
      return new LayoutSheetPermissionOtherBinding((ConstraintLayout) rootView, buttonContinue,
          declarationImage1, declarationImage2, declarationImage3, textPermission,
          textPermissionBody, textPermissionStep1, textPermissionStep2, textPermissionStep3);
    }
    // Reached only by a break, so id is the first absent view; getResourceName expands it to
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
