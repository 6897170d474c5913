/*
 * Wraps the activity_speed_test layout, whose root is itself the activitySpeedTest RelativeLayout,
 * so bind needs no child lookups. inflate creates the view and hands it to bind.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;

public final class ActivitySpeedTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activitySpeedTest;

  private ActivitySpeedTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySpeedTest) {
    this.rootView = rootView;
    this.activitySpeedTest = activitySpeedTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the activitySpeedTest field are the same object; a root that is not a
    // RelativeLayout fails here with ClassCastException.
    RelativeLayout activitySpeedTest = (RelativeLayout) rootView;

    return new ActivitySpeedTestBinding((RelativeLayout) rootView, activitySpeedTest);
  }
}
