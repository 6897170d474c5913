/*
 * Exposes the views of the fragment_registration_form layout as typed fields: text fields for
 * username, email and two passwords, login and register buttons, an image and two inner
 * LinearLayouts. Both inflate overloads create the view tree from the layout and pass its root to
 * bind, which can also wrap a root inflated elsewhere. bind resolves nine ids in alphabetical
 * order of their names and constructs the binding only when all are present. The first missing id
 * ends the search and is reported in a NullPointerException. The root must be a RelativeLayout,
 * since bind casts it to one.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentRegistrationFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registrationEmailField;

  @NonNull
  public final ImageView registrationImage;

  @NonNull
  public final Button registrationLoginButton;

  @NonNull
  public final EditText registrationPassword2Field;

  @NonNull
  public final EditText registrationPasswordField;

  @NonNull
  public final Button registrationRegisterButton;

  @NonNull
  public final LinearLayout registrationRegisterLayoutOne;

  @NonNull
  public final LinearLayout registrationRegisterLayoutTwo;

  @NonNull
  public final EditText registrationUsernameField;

  /**
   * Private: the only caller is bind, and it calls this only after every view has been found, so
   * no field is null.
   */
  private FragmentRegistrationFormBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registrationEmailField, @NonNull ImageView registrationImage,
      @NonNull Button registrationLoginButton, @NonNull EditText registrationPassword2Field,
      @NonNull EditText registrationPasswordField, @NonNull Button registrationRegisterButton,
      @NonNull LinearLayout registrationRegisterLayoutOne,
      @NonNull LinearLayout registrationRegisterLayoutTwo,
      @NonNull EditText registrationUsernameField) {
    this.rootView = rootView;
    this.registrationEmailField = registrationEmailField;
    this.registrationImage = registrationImage;
    this.registrationLoginButton = registrationLoginButton;
    this.registrationPassword2Field = registrationPassword2Field;
    this.registrationPasswordField = registrationPasswordField;
    this.registrationRegisterButton = registrationRegisterButton;
    this.registrationRegisterLayoutOne = registrationRegisterLayoutOne;
    this.registrationRegisterLayoutTwo = registrationRegisterLayoutTwo;
    this.registrationUsernameField = registrationUsernameField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the form's RelativeLayout rather than parent;
    // a true attachToParent then adds it with addView, which throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_registration_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFormBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all nine checks one shared failure path: a break leaves id set to
    // the last attempted id, and a full pass returns from inside the block.
    missingId: {
      id = R.id.registration_email_field;
      EditText registrationEmailField = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmailField == null) {
        break missingId;
      }

      id = R.id.registration_image;
      ImageView registrationImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationImage == null) {
        break missingId;
      }

      id = R.id.registration_login_button;
      Button registrationLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationLoginButton == null) {
        break missingId;
      }

      id = R.id.registration_password2_field;
      EditText registrationPassword2Field = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword2Field == null) {
        break missingId;
      }

      id = R.id.registration_password_field;
      EditText registrationPasswordField = ViewBindings.findChildViewById(rootView, id);
      // Example: if registration_password_field is absent while the four earlier views exist, the
      // break here leaves id as R.id.registration_password_field, and the four ids after it are
      // never looked up.
      if (registrationPasswordField == null) {
        break missingId;
      }

      id = R.id.registration_register_button;
      Button registrationRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationRegisterButton == null) {
        break missingId;
      }

      id = R.id.registration_register_layout_one;
      LinearLayout registrationRegisterLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (registrationRegisterLayoutOne == null) {
        break missingId;
      }

      id = R.id.registration_register_layout_two;
      LinearLayout registrationRegisterLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (registrationRegisterLayoutTwo == null) {
        break missingId;
      }

      id = R.id.registration_username_field;
      EditText registrationUsernameField = ViewBindings.findChildViewById(rootView, id);
      if (registrationUsernameField == null) {
        break missingId;
      }

      return new FragmentRegistrationFormBinding((RelativeLayout) rootView, registrationEmailField,
          registrationImage, registrationLoginButton, registrationPassword2Field,
          registrationPasswordField, registrationRegisterButton, registrationRegisterLayoutOne,
          registrationRegisterLayoutTwo, registrationUsernameField);
    }
    // getResourceName gives the package:type/entry form of id, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
