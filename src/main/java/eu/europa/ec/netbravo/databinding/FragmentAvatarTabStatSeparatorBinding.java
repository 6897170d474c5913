/*
 * Binds the fragment_avatar_tab_stat_separator layout, a LinearLayout root holding one TextView
 * with the id stat_separator_text. inflate builds the views and passes the root to bind, which
 * looks up that text view and wraps it with the root.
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

public final class FragmentAvatarTabStatSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statSeparatorText;

  private FragmentAvatarTabStatSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statSeparatorText) {
    this.rootView = rootView;
    this.statSeparatorText = statSeparatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTabStatSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTabStatSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards returns the layout root while the
    // parent still shapes its LayoutParams. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_avatar_tab_stat_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTabStatSeparatorBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw below can read it. With a single lookup, a
    // failure always names stat_separator_text.
    int id;
    missingId: {
      id = R.id.stat_separator_text;
      TextView statSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (statSeparatorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAvatarTabStatSeparatorBinding((LinearLayout) rootView, statSeparatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
