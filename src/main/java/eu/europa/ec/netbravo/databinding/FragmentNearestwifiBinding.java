/*
 * Wraps the fragment_nearestwifi layout, whose root LinearLayout holds a map container frame, a
 * progress bar and a search view. It looks up the same three ids as FragmentHistoryMapBinding but
 * inflates a different layout, so the two bindings are not interchangeable. Callers go through
 * inflate or bind. bind either returns an instance with all fields set or throws.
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

public final class FragmentNearestwifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ProgressBar mapProgressBar;

  @NonNull
  public final SearchView searchMap;

  private FragmentNearestwifiBinding(@NonNull LinearLayout rootView,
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
  public static FragmentNearestwifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearestwifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearestwifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearestwifiBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // still set to the missing view; if all three are found, the return inside the block skips
    // that path.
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

      return new FragmentNearestwifiBinding((LinearLayout) rootView, mapContainer, mapProgressBar,
          searchMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
