/*
 * Gives typed access to the fragment_testcontrol layout: a LinearLayout root with one Button. The
 * inflate overloads build the layout and call bind, which finds the button by id. bind returns the
 * binding, or throws if the button is absent.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentTestcontrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button extremeStartTest;

  private FragmentTestcontrolBinding(@NonNull LinearLayout rootView,
      @NonNull Button extremeStartTest) {
    this.rootView = rootView;
    this.extremeStartTest = extremeStartTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestcontrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestcontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent only shapes the root's layout parameters and bind
    // sees the layout root itself.
    View root = inflater.inflate(R.layout.fragment_testcontrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestcontrolBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means extreme_start_test was not found, and id
    // already holds it for the message below.
    missingId: {
      id = R.id.extreme_start_test;
      Button extremeStartTest = ViewBindings.findChildViewById(rootView, id);
      if (extremeStartTest == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new FragmentTestcontrolBinding((LinearLayout) rootView, extremeStartTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
