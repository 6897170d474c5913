/*
 * Binds the fragment_agc_graph layout: an MPAndroidChart LineChart and two text labels. inflate
 * creates the layout and bind looks up the three children by id. The private constructor then
 * stores them, so every field is set and non-null. The first missing id raises a
 * NullPointerException that names it.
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

import com.github.mikephil.charting.charts.LineChart;

import eu.europa.ec.netbravo.R;

public final class FragmentAgcGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under agcChart must be an MPAndroidChart LineChart, because the generic lookup casts
   * it to the field's type.
   */
  @NonNull
  public final LineChart agcChart;

  @NonNull
  public final TextView xlabel;

  @NonNull
  public final TextView yaxisLabel;

  private FragmentAgcGraphBinding(@NonNull LinearLayout rootView, @NonNull LineChart agcChart,
      @NonNull TextView xlabel, @NonNull TextView yaxisLabel) {
    this.rootView = rootView;
    this.agcChart = agcChart;
    this.xlabel = xlabel;
    this.yaxisLabel = yaxisLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgcGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, and attaching happens by hand only if attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static FragmentAgcGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agc_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgcGraphBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookup order is agcChart, xlabel, yaxis_label. If only yaxis_label is missing, id ends
    // as R.id.yaxis_label and the message names it.
    missingId: {
      id = R.id.agcChart;
      LineChart agcChart = ViewBindings.findChildViewById(rootView, id);
      if (agcChart == null) {
        break missingId;
      }

      id = R.id.xlabel;
      TextView xlabel = ViewBindings.findChildViewById(rootView, id);
      if (xlabel == null) {
        break missingId;
      }

      id = R.id.yaxis_label;
      TextView yaxisLabel = ViewBindings.findChildViewById(rootView, id);
      if (yaxisLabel == null) {
        break missingId;
      }

      // This line is reached only after all three views were found, and the root must be a
      // LinearLayout.
      return new FragmentAgcGraphBinding((LinearLayout) rootView, agcChart, xlabel, yaxisLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
