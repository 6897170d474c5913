/*
 * Binds the fragment_avatar_create layout: a CheckBox, a create Button, an ImageView, two
 * EditTexts and logintab. inflate produces the view tree and passes it to bind. bind looks up five
 * children by id and takes logintab from the root itself, then calls the private constructor. A
 * missing id stops binding with a NullPointerException that names the id, and a root that is not a
 * LinearLayout fails the casts.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The widget fields are final and are set once from views that bind has already found, so they
   * are never null on an instance.
   */
  @NonNull
  public final CheckBox fragmentAvatarAssociate;

  @NonNull
  public final Button fragmentAvatarButtonCreate;

  @NonNull
  public final ImageView fragmentAvatarImage;

  @NonNull
  public final EditText fragmentAvatarPassword;

  @NonNull
  public final EditText fragmentAvatarUsername;

  /**
   * logintab refers to the root view itself, so it and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout logintab;

  /**
   * The constructor is private, so instances come only from bind, with every argument already
   * checked.
   */
  private FragmentAvatarCreateBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fragmentAvatarAssociate, @NonNull Button fragmentAvatarButtonCreate,
      @NonNull ImageView fragmentAvatarImage, @NonNull EditText fragmentAvatarPassword,
      @NonNull EditText fragmentAvatarUsername, @NonNull LinearLayout logintab) {
    this.rootView = rootView;
    this.fragmentAvatarAssociate = fragmentAvatarAssociate;
    this.fragmentAvatarButtonCreate = fragmentAvatarButtonCreate;
    this.fragmentAvatarImage = fragmentAvatarImage;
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
  public static FragmentAvatarCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params only. If attachToParent is true, the root is added to
   * parent afterwards, so parent must then be non-null.
   */
  @NonNull
  public static FragmentAvatarCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_avatar_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarCreateBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The five lookups run in order: associate, button_create, image, password, username. If
    // fragment_avatar_password is absent, the first three have been found and id is left as
    // R.id.fragment_avatar_password.
    missingId: {
      id = R.id.fragment_avatar_associate;
      CheckBox fragmentAvatarAssociate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarAssociate == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_create;
      Button fragmentAvatarButtonCreate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonCreate == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_image;
      ImageView fragmentAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarImage == null) {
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

      // logintab is not looked up by id. It is taken by casting the root, so this step cannot fail
      // for a missing id, but it needs the root to be a LinearLayout.
      LinearLayout logintab = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as logintab.
      return new FragmentAvatarCreateBinding((LinearLayout) rootView, fragmentAvatarAssociate,
          fragmentAvatarButtonCreate, fragmentAvatarImage, fragmentAvatarPassword,
          fragmentAvatarUsername, logintab);
    }
    // The thrown message carries the full resource name of the first missing id, for example
    // eu.europa.ec.netbravo:id/fragment_avatar_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
