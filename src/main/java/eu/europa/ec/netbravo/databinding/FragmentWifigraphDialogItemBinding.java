/*
 * Gives typed access to the fragment_wifigraph_dialog_item layout, whose root is a single
 * TextView. inflate builds the view and calls bind, which exposes that TextView as both getRoot
 * and text1.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;

public final class FragmentWifigraphDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private FragmentWifigraphDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifigraphDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifigraphDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifigraph_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifigraphDialogItemBinding bind(@NonNull View rootView) {
    // The root is checked explicitly for null despite the NonNull annotation, so a null argument
    // fails with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: text1 is the root itself, so text1 and getRoot return the same
    // TextView. A root that is not a TextView throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new FragmentWifigraphDialogItemBinding((TextView) rootView, text1);
  }
}
