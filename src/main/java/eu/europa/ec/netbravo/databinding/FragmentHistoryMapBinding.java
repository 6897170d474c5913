/*
 * Gives callers typed access to the map container, progress bar and search field of the
 * fragment_history_map layout, so they need no repeated id lookups. Both inflate overloads end in
 * bind, and bind can also wrap a root inflated elsewhere. bind checks the three ids in a fixed
 * order. It either builds the object or throws, so an instance only exists with every field set.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentHistoryMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ProgressBar mapProgressBar;

  @NonNull
  public final SearchView searchMap;

  /**
   * Private so that instances come only from bind, after each of the three views has been found.
   */
  private FragmentHistoryMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mapContainer, @NonNull ProgressBar mapProgressBar,
      @NonNull SearchView searchMap) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapProgressBar = mapProgressBar;
    this.searchMap = searchMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root rather than parent, which bind needs for its
    // cast; attaching is then done by hand, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_progress_bar;
      ProgressBar mapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressBar == null) {
        break missingId;
      }

      id = R.id.search_map;
      SearchView searchMap = ViewBindings.findChildViewById(rootView, id);
      if (searchMap == null) {
        break missingId;
      }

      return new FragmentHistoryMapBinding((LinearLayout) rootView, mapContainer, mapProgressBar,
          searchMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
