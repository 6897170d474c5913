/*
 * Binds the fragment_avatar_tab_stat_item layout: a LinearLayout root with two TextViews, found by
 * the ids stat_name and stat_value. inflate creates the views and passes the root to bind. bind
 * checks the two ids in that order and throws, naming the first absent one, if either is missing.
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

public final class FragmentAvatarTabStatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statName;

  @NonNull
  public final TextView statValue;

  private FragmentAvatarTabStatItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statName, @NonNull TextView statValue) {
    this.rootView = rootView;
    this.statName = statName;
    this.statValue = statValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTabStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTabStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root; attaching is done separately so the root, not
    // the parent, reaches bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_tab_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTabStatItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if stat_name is found but stat_value is not, id is R.id.stat_value at the break,
    // and the message names stat_value.
    missingId: {
      id = R.id.stat_name;
      TextView statName = ViewBindings.findChildViewById(rootView, id);
      if (statName == null) {
        break missingId;
      }

      id = R.id.stat_value;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout then
      // throws ClassCastException.
      return new FragmentAvatarTabStatItemBinding((LinearLayout) rootView, statName, statValue);
    }
    // The numeric id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
