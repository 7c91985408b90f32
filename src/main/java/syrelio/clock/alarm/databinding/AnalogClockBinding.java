/*
 * Binds the analog_clock layout, whose FrameLayout root contains one required AnalogClock; inflate
 * creates the tree, and bind looks up that single child or throws.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnalogClockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnalogClock analogClock;

  private AnalogClockBinding(@NonNull FrameLayout rootView, @NonNull AnalogClock analogClock) {
    this.rootView = rootView;
    this.analogClock = analogClock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalogClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalogClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.analog_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalogClockBinding bind(@NonNull View rootView) {
    // With only one view to check, a direct throw replaces the labeled block; the message carries
    // the package:type/entry name of the analog_clock id.
    int id = R.id.analog_clock;
    AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
    if (analogClock == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if rootView is not a FrameLayout.
    return new AnalogClockBinding((FrameLayout) rootView, analogClock);
  }
}
