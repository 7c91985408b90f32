/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the view binding of its
 * layout cdo_settings_usa_legislation_bottom_sheet_layout (stubs/src/main/res), as the view binding
 * compiler would write it.
 */
package com.calldorado.android.databinding;

import com.calldorado.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CdoSettingsUsaLegislationBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cdoUsaLegislationRv;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerTitleNoLegislation;

  @NonNull
  public final Button stateAcceptBtn;

  private CdoSettingsUsaLegislationBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cdoUsaLegislationRv, @NonNull TextView headerTitle,
      @NonNull TextView headerTitleNoLegislation, @NonNull Button stateAcceptBtn) {
    this.rootView = rootView;
    this.cdoUsaLegislationRv = cdoUsaLegislationRv;
    this.headerTitle = headerTitle;
    this.headerTitleNoLegislation = headerTitleNoLegislation;
    this.stateAcceptBtn = stateAcceptBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CdoSettingsUsaLegislationBottomSheetLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cdo_settings_usa_legislation_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CdoSettingsUsaLegislationBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cdo_usa_legislation_rv;
      RecyclerView cdoUsaLegislationRv = ViewBindings.findChildViewById(rootView, id);
      if (cdoUsaLegislationRv == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_title_no_legislation;
      TextView headerTitleNoLegislation = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleNoLegislation == null) {
        break missingId;
      }

      id = R.id.state_accept_btn;
      Button stateAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (stateAcceptBtn == null) {
        break missingId;
      }

      return new CdoSettingsUsaLegislationBottomSheetLayoutBinding((LinearLayout) rootView,
          cdoUsaLegislationRv, headerTitle, headerTitleNoLegislation, stateAcceptBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
