/*
 * Binds the fragment_avatar_tab_stats layout, whose RelativeLayout root holds one ListView with
 * the id stat_listview. inflate creates the tree and bind wraps the root and that list, throwing
 * if the list is absent.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentAvatarTabStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView statListview;

  private FragmentAvatarTabStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView statListview) {
    this.rootView = rootView;
    this.statListview = statListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTabStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTabStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done afterwards, so bind gets the layout
    // root rather than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_tab_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTabStatsBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the failure path after it can name the id. With a
    // single lookup, a failure always reports stat_listview.
    int id;
    missingId: {
      id = R.id.stat_listview;
      ListView statListview = ViewBindings.findChildViewById(rootView, id);
      if (statListview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentAvatarTabStatsBinding((RelativeLayout) rootView, statListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
