/*
 * Gives typed access to the fragment_toolslist layout: a RelativeLayout root holding two Buttons.
 * Both inflate overloads end in bind, which finds the two buttons by id in order. bind returns the
 * binding, or throws naming the first button it did not find.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentToolslistBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other layouts, this root is a RelativeLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDiscovery;

  @NonNull
  public final Button buttonTraceroot;

  private FragmentToolslistBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDiscovery, @NonNull Button buttonTraceroot) {
    this.rootView = rootView;
    this.buttonDiscovery = buttonDiscovery;
    this.buttonTraceroot = buttonTraceroot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_toolslist, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolslistBinding bind(@NonNull View rootView) {
    int id;
    // button_discovery is checked before button_traceroot. If both are missing, only
    // button_discovery is reported, because id still holds it at the break.
    missingId: {
      id = R.id.button_discovery;
      Button buttonDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscovery == null) {
        break missingId;
      }

      id = R.id.button_traceroot;
      Button buttonTraceroot = ViewBindings.findChildViewById(rootView, id);
      if (buttonTraceroot == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException from this
      // cast.
      return new FragmentToolslistBinding((RelativeLayout) rootView, buttonDiscovery,
          buttonTraceroot);
    }
    // Turns the failing id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
