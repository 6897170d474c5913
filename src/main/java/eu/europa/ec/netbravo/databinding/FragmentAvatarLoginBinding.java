/*
 * Binds the fragment_avatar_login layout. inflate turns the layout resource into views, and bind
 * collects a CheckBox, a login Button and two EditTexts by id, then builds the binding with the
 * LinearLayout root. Lookups run in the order associate, button_login, password, username. The
 * first one missing ends binding with a NullPointerException naming that id. The public fields are
 * final, so callers read them after inflate or bind returns and nothing changes them later.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fragmentAvatarAssociate;

  @NonNull
  public final Button fragmentAvatarButtonLogin;

  @NonNull
  public final EditText fragmentAvatarPassword;

  @NonNull
  public final EditText fragmentAvatarUsername;

  /**
   * Not a child view: bind sets it to the cast root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout logintab;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private FragmentAvatarLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fragmentAvatarAssociate, @NonNull Button fragmentAvatarButtonLogin,
      @NonNull EditText fragmentAvatarPassword, @NonNull EditText fragmentAvatarUsername,
      @NonNull LinearLayout logintab) {
    this.rootView = rootView;
    this.fragmentAvatarAssociate = fragmentAvatarAssociate;
    this.fragmentAvatarButtonLogin = fragmentAvatarButtonLogin;
    this.fragmentAvatarPassword = fragmentAvatarPassword;
    this.fragmentAvatarUsername = fragmentAvatarUsername;
    this.logintab = logintab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, but attaching is done separately so that bind
    // receives the inflated root rather than the parent. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_avatar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarLoginBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if only fragment_avatar_password is absent, the first two lookups succeed, id is
    // set to R.id.fragment_avatar_password, and the break skips the username lookup and the
    // constructor.
    missingId: {
      id = R.id.fragment_avatar_associate;
      CheckBox fragmentAvatarAssociate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarAssociate == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_login;
      Button fragmentAvatarButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonLogin == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_password;
      EditText fragmentAvatarPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarPassword == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_username;
      EditText fragmentAvatarUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout logintab = (LinearLayout) rootView;

      return new FragmentAvatarLoginBinding((LinearLayout) rootView, fragmentAvatarAssociate,
          fragmentAvatarButtonLogin, fragmentAvatarPassword, fragmentAvatarUsername, logintab);
    }
    // The message carries the full resource name of the id left in id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
