/*
 * Binds the fragment_avatar_tab_devices layout, whose RelativeLayout root holds a single ListView
 * with the id devices_listview. inflate builds the tree, and bind wraps the root and that list.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarTabDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView devicesListview;

  private FragmentAvatarTabDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView devicesListview) {
    this.rootView = rootView;
    this.devicesListview = devicesListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTabDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTabDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating with attach false, so bind receives the layout root rather
    // than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_tab_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTabDevicesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labelled block can name it. With one
    // lookup, a failure always reports devices_listview.
    int id;
    missingId: {
      id = R.id.devices_listview;
      ListView devicesListview = ViewBindings.findChildViewById(rootView, id);
      if (devicesListview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentAvatarTabDevicesBinding((RelativeLayout) rootView, devicesListview);
    }
    // getResourceName gives the full resource name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
