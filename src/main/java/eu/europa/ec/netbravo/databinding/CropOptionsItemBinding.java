/*
 * Binds the crop_options_item layout: a LinearLayout root holding cropApplicationIcon and
 * cropApplicationTitle. inflate creates the view, optionally attaches it to a parent, then calls
 * bind, which looks up each child by id and fails fast when one is absent.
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

public final class CropOptionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cropApplicationIcon;

  @NonNull
  public final TextView cropApplicationTitle;

  private CropOptionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cropApplicationIcon, @NonNull TextView cropApplicationTitle) {
    this.rootView = rootView;
    this.cropApplicationIcon = cropApplicationIcon;
    this.cropApplicationTitle = cropApplicationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.crop_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropOptionsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.crop_application_icon;
      ImageView cropApplicationIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropApplicationIcon == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so if the title is missing the error names
      // crop_application_title, not the icon.
      id = R.id.crop_application_title;
      TextView cropApplicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropApplicationTitle == null) {
        break missingId;
      }

      // This is reached only when both children were found; the root is cast to LinearLayout, so a
      // different root type throws ClassCastException.
      return new CropOptionsItemBinding((LinearLayout) rootView, cropApplicationIcon,
          cropApplicationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
