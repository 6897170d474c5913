/*
 * Binds the fragment_avatar_drawer layout. inflate builds the view tree and passes its root to
 * bind, which fetches two ImageViews and a TextView by id and wraps them, with the LinearLayout
 * root, in a binding whose fields are final. Children are checked in the order image, img_more,
 * name. Any missing child stops binding with an exception naming the first absent id.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentAvatarImage;

  @NonNull
  public final ImageView fragmentAvatarImgMore;

  @NonNull
  public final TextView fragmentAvatarName;

  /**
   * The same object as the root; bind fills it with the cast rootView, not with a child lookup.
   */
  @NonNull
  public final LinearLayout logintab;

  private FragmentAvatarDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentAvatarImage, @NonNull ImageView fragmentAvatarImgMore,
      @NonNull TextView fragmentAvatarName, @NonNull LinearLayout logintab) {
    this.rootView = rootView;
    this.fragmentAvatarImage = fragmentAvatarImage;
    this.fragmentAvatarImgMore = fragmentAvatarImgMore;
    this.fragmentAvatarName = fragmentAvatarName;
    this.logintab = logintab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching afterwards keeps the return value as the layout
    // root while the parent still supplies LayoutParams. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_avatar_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarDrawerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // On any failed lookup, control leaves the block with id set to the last id tried. For
    // instance, a missing fragment_avatar_name reaches the throw with id equal to
    // R.id.fragment_avatar_name.
    missingId: {
      id = R.id.fragment_avatar_image;
      ImageView fragmentAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarImage == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_img_more;
      ImageView fragmentAvatarImgMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarImgMore == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_name;
      TextView fragmentAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarName == null) {
        break missingId;
      }

      // Both the root and logintab come from this one cast, which throws ClassCastException if the
      // layout root is not a LinearLayout.
      LinearLayout logintab = (LinearLayout) rootView;

      return new FragmentAvatarDrawerBinding((LinearLayout) rootView, fragmentAvatarImage,
          fragmentAvatarImgMore, fragmentAvatarName, logintab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
