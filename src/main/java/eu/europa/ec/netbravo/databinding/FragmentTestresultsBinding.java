/*
 * Gives typed access to the fragment_testresults layout, whose root LinearLayout is the only view
 * held. inflate builds the layout and calls bind, which only checks the root and wraps it, with no
 * child lookups.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;

public final class FragmentTestresultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentTestresultsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestresultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestresultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_testresults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestresultsBinding bind(@NonNull View rootView) {
    // This explicit null test fails fast despite the NonNull annotation, and it gives the
    // exception a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only other check is this cast, which throws ClassCastException if the root is not a
    // LinearLayout.
    return new FragmentTestresultsBinding((LinearLayout) rootView);
  }
}
