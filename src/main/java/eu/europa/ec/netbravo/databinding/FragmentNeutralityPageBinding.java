/*
 * Wraps the fragment_neutrality_page layout, whose whole content is a single TextView, so the
 * binding holds only that root and makes no child lookups.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;

public final class FragmentNeutralityPageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentNeutralityPageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeutralityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeutralityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView itself, as the cast in bind
    // requires; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_neutrality_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeutralityPageBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNeutralityPageBinding((TextView) rootView);
  }
}
