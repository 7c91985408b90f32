/*
 * Binds the layout_aftercall_native layout: a LinearLayout root with four CardView children whose
 * ids are button_alarm, button_clock, button_stopwatch and button_timer. inflate builds the tree
 * and passes it to bind. bind resolves the four ids in that order, then either returns a holder or
 * throws naming the first id not found.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutAftercallNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is typed as CardView, so callers get card methods rather than Button ones.
   */
  @NonNull
  public final CardView buttonAlarm;

  @NonNull
  public final CardView buttonClock;

  @NonNull
  public final CardView buttonStopwatch;

  @NonNull
  public final CardView buttonTimer;

  /**
   * Private; only bind constructs it, after each of the four card lookups returned non-null.
   */
  private LayoutAftercallNativeBinding(@NonNull LinearLayout rootView,
      @NonNull CardView buttonAlarm, @NonNull CardView buttonClock,
      @NonNull CardView buttonStopwatch, @NonNull CardView buttonTimer) {
    this.rootView = rootView;
    this.buttonAlarm = buttonAlarm;
    this.buttonClock = buttonClock;
    this.buttonStopwatch = buttonStopwatch;
    this.buttonTimer = buttonTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAftercallNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAftercallNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. Attaching is a separate addView call
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_aftercall_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAftercallNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With button_alarm and button_clock found but button_stopwatch missing, id is
    // R.id.button_stopwatch at the break, and button_timer is never searched.
    missingId: {
      id = R.id.button_alarm;
      CardView buttonAlarm = ViewBindings.findChildViewById(rootView, id);
      if (buttonAlarm == null) {
        break missingId;
      }

      id = R.id.button_clock;
      CardView buttonClock = ViewBindings.findChildViewById(rootView, id);
      if (buttonClock == null) {
        break missingId;
      }

      id = R.id.button_stopwatch;
      CardView buttonStopwatch = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopwatch == null) {
        break missingId;
      }

      id = R.id.button_timer;
      CardView buttonTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new LayoutAftercallNativeBinding((LinearLayout) rootView, buttonAlarm, buttonClock,
          buttonStopwatch, buttonTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
