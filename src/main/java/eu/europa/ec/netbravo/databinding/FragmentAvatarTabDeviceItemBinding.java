/*
 * Binds the fragment_avatar_tab_device_item layout: a LinearLayout root holding two TextViews with
 * the ids device_time and device_title. inflate creates the views and delegates to bind. bind can
 * also be given a view of this layout that is already inflated, and it fails with an exception
 * naming the first id it cannot find.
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

/**
 * Unlike the avatar detail, drawer and login bindings, this one has no logintab field; the root is
 * reached only through getRoot.
 */
public final class FragmentAvatarTabDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceTime;

  @NonNull
  public final TextView deviceTitle;

  private FragmentAvatarTabDeviceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceTime, @NonNull TextView deviceTitle) {
    this.rootView = rootView;
    this.deviceTime = deviceTime;
    this.deviceTitle = deviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTabDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTabDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, so the returned binding
    // wraps the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_tab_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTabDeviceItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // device_time is tried first. If it is found but device_title is not, id is R.id.device_title
    // when the break reaches the throw.
    missingId: {
      id = R.id.device_time;
      TextView deviceTime = ViewBindings.findChildViewById(rootView, id);
      if (deviceTime == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view exception.
      return new FragmentAvatarTabDeviceItemBinding((LinearLayout) rootView, deviceTime,
          deviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
