/*
 * Wraps the avatar_tabstrip_tool_bar layout, whose root is the avatarToolbar Toolbar itself;
 * inflate builds the view and bind casts it, so both fields point at one object.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;

public final class AvatarTabstripToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar avatarToolbar;

  private AvatarTabstripToolBarBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar avatarToolbar) {
    this.rootView = rootView;
    this.avatarToolbar = avatarToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarTabstripToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarTabstripToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters; attachToParent true then
    // adds the view below and requires a non-null parent.
    View root = inflater.inflate(R.layout.avatar_tabstrip_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarTabstripToolBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root must be an androidx Toolbar, otherwise this cast throws
    // ClassCastException.
    Toolbar avatarToolbar = (Toolbar) rootView;

    return new AvatarTabstripToolBarBinding((Toolbar) rootView, avatarToolbar);
  }
}
