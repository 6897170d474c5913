/*
 * Gives typed access to the views of the fragment_speedgauge layout: a LinearLayout root, two
 * ImageViews, a ProgressBar, an inner LinearLayout and a SpeedGauge. Both inflate overloads end in
 * bind, which looks up each child by id and returns a binding holding all five children. If any
 * child is missing, bind throws and names the first one it could not find. The constructor is
 * private, so instances come only from inflate or bind, and every field is final and set once.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.glib.SpeedGauge;

public final class FragmentSpeedgaugeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sgLeftIcon;

  @NonNull
  public final ProgressBar sgProgress;

  @NonNull
  public final LinearLayout sgProgressArea;

  @NonNull
  public final ImageView sgRightIcon;

  @NonNull
  public final SpeedGauge sgSpeedGauge;

  private FragmentSpeedgaugeBinding(@NonNull LinearLayout rootView, @NonNull ImageView sgLeftIcon,
      @NonNull ProgressBar sgProgress, @NonNull LinearLayout sgProgressArea,
      @NonNull ImageView sgRightIcon, @NonNull SpeedGauge sgSpeedGauge) {
    this.rootView = rootView;
    this.sgLeftIcon = sgLeftIcon;
    this.sgProgress = sgProgress;
    this.sgProgressArea = sgProgressArea;
    this.sgRightIcon = sgRightIcon;
    this.sgSpeedGauge = sgSpeedGauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedgaugeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedgaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_speedgauge, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedgaugeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. The lookups run in the listed order and stop at the first miss.
    missingId: {
      id = R.id.sg_left_icon;
      ImageView sgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (sgLeftIcon == null) {
        break missingId;
      }

      id = R.id.sg_progress;
      ProgressBar sgProgress = ViewBindings.findChildViewById(rootView, id);
      if (sgProgress == null) {
        break missingId;
      }

      id = R.id.sg_progress_area;
      LinearLayout sgProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (sgProgressArea == null) {
        break missingId;
      }

      id = R.id.sg_right_icon;
      ImageView sgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (sgRightIcon == null) {
        break missingId;
      }

      id = R.id.sg_speedGauge;
      SpeedGauge sgSpeedGauge = ViewBindings.findChildViewById(rootView, id);
      if (sgSpeedGauge == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentSpeedgaugeBinding((LinearLayout) rootView, sgLeftIcon, sgProgress,
          sgProgressArea, sgRightIcon, sgSpeedGauge);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing progress
    // bar gives a message ending in id/sg_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
