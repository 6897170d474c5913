/*
 * Binds the drawer_left_layout: a LinearLayout root that also serves as leftDrawer, containing
 * avatarFragmentDrawer and the topMenu and bottomMenu lists. bind looks up the three children in
 * the order avatar fragment, bottom menu, top menu, and stops at the first missing one, reporting
 * its resource name in a NullPointerException.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class DrawerLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView avatarFragmentDrawer;

  @NonNull
  public final ListView bottomMenu;

  @NonNull
  public final LinearLayout leftDrawer;

  @NonNull
  public final ListView topMenu;

  private DrawerLeftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView avatarFragmentDrawer, @NonNull ListView bottomMenu,
      @NonNull LinearLayout leftDrawer, @NonNull ListView topMenu) {
    this.rootView = rootView;
    this.avatarFragmentDrawer = avatarFragmentDrawer;
    this.bottomMenu = bottomMenu;
    this.leftDrawer = leftDrawer;
    this.topMenu = topMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the drawer root, not the parent; when
    // attachToParent is true the view is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.drawer_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLeftLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.avatar_fragment_drawer;
      FragmentContainerView avatarFragmentDrawer = ViewBindings.findChildViewById(rootView, id);
      if (avatarFragmentDrawer == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      ListView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      // leftDrawer is the root view itself, so it needs no lookup and cannot be missing; id keeps
      // the bottom_menu value until the next assignment.
      LinearLayout leftDrawer = (LinearLayout) rootView;

      id = R.id.top_menu;
      ListView topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      return new DrawerLeftLayoutBinding((LinearLayout) rootView, avatarFragmentDrawer, bottomMenu,
          leftDrawer, topMenu);
    }
    // This is only reached by a break; id holds the last id assigned, so with the avatar fragment
    // and bottom menu present but no top_menu, the message names top_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
