/*
 * Binds the fragment_avatar_detail layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id and passes them
 * all to the private constructor. The result exposes the LinearLayout root, a CheckBox, four
 * Buttons, an ImageView and two EditTexts as final references that are set once. bind can also be
 * called directly on a view tree that already exists; a missing child or a root of another type
 * makes it throw rather than return a partial binding.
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

public final class FragmentAvatarDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox fragmentAvatarAssociate;

  @NonNull
  public final Button fragmentAvatarButtonDelete;

  @NonNull
  public final Button fragmentAvatarButtonLogout;

  @NonNull
  public final Button fragmentAvatarButtonRefresh;

  @NonNull
  public final Button fragmentAvatarButtonUpdate;

  @NonNull
  public final ImageView fragmentAvatarImage;

  @NonNull
  public final EditText fragmentAvatarPassword;

  @NonNull
  public final EditText fragmentAvatarUsername;

  /**
   * Refers to the root itself, not to a child: bind fills it with the same cast rootView, so
   * logintab and getRoot() return one object.
   */
  @NonNull
  public final LinearLayout logintab;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentAvatarDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox fragmentAvatarAssociate, @NonNull Button fragmentAvatarButtonDelete,
      @NonNull Button fragmentAvatarButtonLogout, @NonNull Button fragmentAvatarButtonRefresh,
      @NonNull Button fragmentAvatarButtonUpdate, @NonNull ImageView fragmentAvatarImage,
      @NonNull EditText fragmentAvatarPassword, @NonNull EditText fragmentAvatarUsername,
      @NonNull LinearLayout logintab) {
    this.rootView = rootView;
    this.fragmentAvatarAssociate = fragmentAvatarAssociate;
    this.fragmentAvatarButtonDelete = fragmentAvatarButtonDelete;
    this.fragmentAvatarButtonLogout = fragmentAvatarButtonLogout;
    this.fragmentAvatarButtonRefresh = fragmentAvatarButtonRefresh;
    this.fragmentAvatarButtonUpdate = fragmentAvatarButtonUpdate;
    this.fragmentAvatarImage = fragmentAvatarImage;
    this.fragmentAvatarPassword = fragmentAvatarPassword;
    this.fragmentAvatarUsername = fragmentAvatarUsername;
    this.logintab = logintab;
  }

  /**
   * Returns the LinearLayout that bind received, with the ViewBinding return type narrowed so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to turn them into
   * LayoutParams; the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams for it.
    // Attaching is done by hand below, because inflating with attach set to true returns the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_avatar_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // so the code after the block runs only on failure, and success returns from inside it.
    // Example: if the CheckBox and all four Buttons are found but fragment_avatar_image is not, id
    // equals R.id.fragment_avatar_image at the break.
    missingId: {
      id = R.id.fragment_avatar_associate;
      CheckBox fragmentAvatarAssociate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarAssociate == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_delete;
      Button fragmentAvatarButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonDelete == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_logout;
      Button fragmentAvatarButtonLogout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonLogout == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_refresh;
      Button fragmentAvatarButtonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_button_update;
      Button fragmentAvatarButtonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarButtonUpdate == null) {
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout, before any
      // binding is built.
      LinearLayout logintab = (LinearLayout) rootView;

      return new FragmentAvatarDetailBinding((LinearLayout) rootView, fragmentAvatarAssociate,
          fragmentAvatarButtonDelete, fragmentAvatarButtonLogout, fragmentAvatarButtonRefresh,
          fragmentAvatarButtonUpdate, fragmentAvatarImage, fragmentAvatarPassword,
          fragmentAvatarUsername, logintab);
    }
    // getResourceName turns the numeric id into its full resource name for the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
