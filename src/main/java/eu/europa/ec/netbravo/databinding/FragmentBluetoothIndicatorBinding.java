/*
 * Binds the fragment_bluetooth_indicator layout: a LinearLayout root with an ImageView bti_image
 * and a TextView bti_status_text. inflate builds the views and hands the root to bind, which looks
 * up both children by id and builds the binding. The fields are final and set once, so the binding
 * holds exactly the views found at bind time.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentBluetoothIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btiImage;

  @NonNull
  public final TextView btiStatusText;

  private FragmentBluetoothIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btiImage, @NonNull TextView btiStatusText) {
    this.rootView = rootView;
    this.btiImage = btiImage;
    this.btiStatusText = btiStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root; attaching is done separately so that bind
    // receives the root rather than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bluetooth_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothIndicatorBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the id of the first missing one is reported.
    int id;
    // bti_image is checked first. If it is present but bti_status_text is missing, id equals
    // R.id.bti_status_text when the break reaches the throw.
    missingId: {
      id = R.id.bti_image;
      ImageView btiImage = ViewBindings.findChildViewById(rootView, id);
      if (btiImage == null) {
        break missingId;
      }

      id = R.id.bti_status_text;
      TextView btiStatusText = ViewBindings.findChildViewById(rootView, id);
      if (btiStatusText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root of another type then throws
      // ClassCastException.
      return new FragmentBluetoothIndicatorBinding((LinearLayout) rootView, btiImage,
          btiStatusText);
    }
    // getResourceName gives the full resource name of the missing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
