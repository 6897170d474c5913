/*
 * Binds the fragment_cellinfo layout to typed view references. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only when asked, and pass the root to bind.
 * bind looks up the scroll view and the frame placeholder by id and stores them with the root, or
 * throws a NullPointerException naming the first id it cannot find.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentCellinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView detailScrolling;

  @NonNull
  public final FrameLayout dtDetailPlaceholder;

  private FragmentCellinfoBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView detailScrolling, @NonNull FrameLayout dtDetailPlaceholder) {
    this.rootView = rootView;
    this.detailScrolling = detailScrolling;
    this.dtDetailPlaceholder = dtDetailPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCellinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCellinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through addView below, so the
    // binding wraps the inflated view. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cellinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCellinfoBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Each failed lookup breaks to the error path after the block, with id still set to the id
    // that was not found.
    missingId: {
      id = R.id.detail_scrolling;
      ScrollView detailScrolling = ViewBindings.findChildViewById(rootView, id);
      if (detailScrolling == null) {
        break missingId;
      }

      id = R.id.dt_detail_placeholder;
      FrameLayout dtDetailPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (dtDetailPlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentCellinfoBinding((LinearLayout) rootView, detailScrolling,
          dtDetailPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
