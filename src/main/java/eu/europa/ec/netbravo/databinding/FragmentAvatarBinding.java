/*
 * Binds the fragment_avatar layout, whose LinearLayout root holds two LinearLayout containers
 * found by id. inflate builds the tree and bind checks both ids before the private constructor
 * stores the views. The first absent id throws a NullPointerException with its resource name.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avatarData and avatarHeader are containers inside the root, not the root itself, and bind
   * finds each one by id.
   */
  @NonNull
  public final LinearLayout avatarData;

  @NonNull
  public final LinearLayout avatarHeader;

  private FragmentAvatarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarData,
      @NonNull LinearLayout avatarHeader) {
    this.rootView = rootView;
    this.avatarData = avatarData;
    this.avatarHeader = avatarHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it after
   * inflating without attaching.
   */
  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The header is checked after the data container. If only avatar_header is missing, id ends as
    // R.id.avatar_header.
    missingId: {
      id = R.id.avatar_data;
      LinearLayout avatarData = ViewBindings.findChildViewById(rootView, id);
      if (avatarData == null) {
        break missingId;
      }

      id = R.id.avatar_header;
      LinearLayout avatarHeader = ViewBindings.findChildViewById(rootView, id);
      if (avatarHeader == null) {
        break missingId;
      }

      // This line is reached only when both containers were found, and the cast requires the root
      // to be a LinearLayout.
      return new FragmentAvatarBinding((LinearLayout) rootView, avatarData, avatarHeader);
    }
    // The label and this local share the name missingId legally, because labels and variables live
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
