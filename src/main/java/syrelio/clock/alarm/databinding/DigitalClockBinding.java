/*
 * Binds the digital_clock layout: a RelativeLayout root with a city-name TextView, a LinearLayout
 * container and two TextClock views. bind looks these up in order, then either returns a holder or
 * throws a NullPointerException naming the first view it did not find. The frameLayout field is
 * never looked up; it is the root view itself.
 */
package syrelio.clock.alarm.databinding;

import syrelio.clock.alarm.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DigitalClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as rootView, so getRoot() and frameLayout are interchangeable.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextClock textClock2;

  private DigitalClockBinding(@NonNull RelativeLayout rootView, @NonNull TextView cityName,
      @NonNull LinearLayout container, @NonNull RelativeLayout frameLayout,
      @NonNull TextClock textClock, @NonNull TextClock textClock2) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.container = container;
    this.frameLayout = frameLayout;
    this.textClock = textClock;
    this.textClock2 = textClock2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.digital_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalClockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Takes the root itself rather than a child, so no id is assigned and no null check is
      // needed. A root that is not a RelativeLayout throws ClassCastException here, before
      // textClock is searched.
      RelativeLayout frameLayout = (RelativeLayout) rootView;

      // If textClock is missing, id holds R.id.textClock at the break: the step above left id at
      // R.id.container, and this line overwrites it.
      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.textClock2;
      TextClock textClock2 = ViewBindings.findChildViewById(rootView, id);
      if (textClock2 == null) {
        break missingId;
      }

      return new DigitalClockBinding((RelativeLayout) rootView, cityName, container, frameLayout,
          textClock, textClock2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
