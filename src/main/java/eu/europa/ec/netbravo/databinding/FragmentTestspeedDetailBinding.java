/*
 * Gives typed access to the fragment_testspeed_detail layout: a LinearLayout root holding an inner
 * LinearLayout and four FrameLayouts. The inflate overloads build the view tree and pass its root
 * to bind. bind resolves the five children in order and returns the binding once all exist. If one
 * is missing, it throws NullPointerException carrying that id's resource name. The fields are
 * final and public, so callers read views directly and never rebind an existing instance.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentTestspeedDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tsdGaugefragmentPlaceholder;

  @NonNull
  public final LinearLayout tsdLinearResults;

  @NonNull
  public final FrameLayout tsdTestResultsPlaceholder;

  @NonNull
  public final FrameLayout tsdTestSpeedPlaceholder;

  @NonNull
  public final FrameLayout tsdTestcontrolPlaceholder;

  /**
   * Four parameters share the FrameLayout type, so their order must match the constructor call in
   * bind exactly. Swapped arguments compile but bind the wrong containers.
   */
  private FragmentTestspeedDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tsdGaugefragmentPlaceholder,
      @NonNull LinearLayout tsdLinearResults,
      @NonNull FrameLayout tsdTestResultsPlaceholder,
      @NonNull FrameLayout tsdTestSpeedPlaceholder,
      @NonNull FrameLayout tsdTestcontrolPlaceholder) {
    this.rootView = rootView;
    this.tsdGaugefragmentPlaceholder = tsdGaugefragmentPlaceholder;
    this.tsdLinearResults = tsdLinearResults;
    this.tsdTestResultsPlaceholder = tsdTestResultsPlaceholder;
    this.tsdTestSpeedPlaceholder = tsdTestSpeedPlaceholder;
    this.tsdTestcontrolPlaceholder = tsdTestcontrolPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestspeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestspeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root and not the parent. This is
    // what lets bind treat it as the LinearLayout root.
    View root = inflater.inflate(R.layout.fragment_testspeed_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestspeedDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break out of this block leaves it on the first id
    // whose view was missing. Later ids are never checked.
    missingId: {
      id = R.id.tsd_gaugefragment_placeholder;
      FrameLayout tsdGaugefragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tsdGaugefragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.tsd_linear_results;
      LinearLayout tsdLinearResults = ViewBindings.findChildViewById(rootView, id);
      if (tsdLinearResults == null) {
        break missingId;
      }

      id = R.id.tsd_testResults_placeholder;
      FrameLayout tsdTestResultsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tsdTestResultsPlaceholder == null) {
        break missingId;
      }

      id = R.id.tsd_testSpeed_placeholder;
      FrameLayout tsdTestSpeedPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tsdTestSpeedPlaceholder == null) {
        break missingId;
      }

      id = R.id.tsd_testcontrol_placeholder;
      FrameLayout tsdTestcontrolPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tsdTestcontrolPlaceholder == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned views. The root must be a LinearLayout
      // or this cast throws ClassCastException.
      return new FragmentTestspeedDetailBinding((LinearLayout) rootView,
          tsdGaugefragmentPlaceholder, tsdLinearResults, tsdTestResultsPlaceholder,
          tsdTestSpeedPlaceholder, tsdTestcontrolPlaceholder);
    }
    // The resource name gives a readable id in the exception, such as one ending in
    // id/tsd_linear_results, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
