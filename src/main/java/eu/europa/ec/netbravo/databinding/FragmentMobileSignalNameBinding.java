/*
 * Binds the fragment_mobile_signal_name layout into one object with typed fields: a LinearLayout
 * holding a network name TextView and a PowerLevelBar. inflate creates the view tree and passes
 * its root to bind. bind finds both children by id and builds the binding only when both are
 * present. Otherwise it throws an exception naming the absent id.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.glib.PowerLevelBar;

public final class FragmentMobileSignalNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msnMobileNetworkName;

  /**
   * PowerLevelBar comes from this app's glib package; bind assigns whatever view carries
   * msn_signal_strength to it, so a view of another type fails with ClassCastException.
   */
  @NonNull
  public final PowerLevelBar msnSignalStrength;

  private FragmentMobileSignalNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msnMobileNetworkName, @NonNull PowerLevelBar msnSignalStrength) {
    this.rootView = rootView;
    this.msnMobileNetworkName = msnMobileNetworkName;
    this.msnSignalStrength = msnSignalStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileSignalNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileSignalNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mobile_signal_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileSignalNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.msn_mobile_network_name;
      TextView msnMobileNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (msnMobileNetworkName == null) {
        break missingId;
      }

      id = R.id.msn_signal_strength;
      PowerLevelBar msnSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (msnSignalStrength == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a LinearLayout fails with
      // ClassCastException here.
      return new FragmentMobileSignalNameBinding((LinearLayout) rootView, msnMobileNetworkName,
          msnSignalStrength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
