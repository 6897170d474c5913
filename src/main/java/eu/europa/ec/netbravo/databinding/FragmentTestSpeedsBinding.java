/*
 * Gives typed access to the fragment_test_speeds layout, which pairs a download group and an
 * upload group under a LinearLayout root. Each group has a LinearLayout container and three
 * TextViews for speed, text and unit. inflate builds the view tree and passes its root to bind.
 * bind resolves the eight children in a fixed order, download first, then upload. The first
 * missing id stops binding with a NullPointerException that names it.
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

import eu.europa.ec.netbravo.R;

public final class FragmentTestSpeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the download container, separate from the three download TextViews, so callers can act
   * on the whole group and not only on single labels.
   */
  @NonNull
  public final LinearLayout tsDownloadContainer;

  @NonNull
  public final TextView tsDownloadSpeed;

  @NonNull
  public final TextView tsDownloadText;

  @NonNull
  public final TextView tsDownloadUnit;

  @NonNull
  public final LinearLayout tsUploadContainer;

  @NonNull
  public final TextView tsUploadSpeed;

  @NonNull
  public final TextView tsUploadText;

  @NonNull
  public final TextView tsUploadUnit;

  /**
   * Six of the eight children are TextViews, so the parameter order is the only thing that keeps
   * speed, text and unit from being crossed. Any change must be mirrored in the call at the end of
   * bind.
   */
  private FragmentTestSpeedsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tsDownloadContainer, @NonNull TextView tsDownloadSpeed,
      @NonNull TextView tsDownloadText, @NonNull TextView tsDownloadUnit,
      @NonNull LinearLayout tsUploadContainer, @NonNull TextView tsUploadSpeed,
      @NonNull TextView tsUploadText, @NonNull TextView tsUploadUnit) {
    this.rootView = rootView;
    this.tsDownloadContainer = tsDownloadContainer;
    this.tsDownloadSpeed = tsDownloadSpeed;
    this.tsDownloadText = tsDownloadText;
    this.tsDownloadUnit = tsDownloadUnit;
    this.tsUploadContainer = tsUploadContainer;
    this.tsUploadSpeed = tsUploadSpeed;
    this.tsUploadText = tsUploadText;
    this.tsUploadUnit = tsUploadUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestSpeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestSpeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the root passed to bind is always the layout's
    // LinearLayout even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_test_speeds, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestSpeedsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run download container, speed, text, unit, then the same for upload. A break keeps
    // id at the first lookup that returned null.
    missingId: {
      id = R.id.ts_download_container;
      LinearLayout tsDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (tsDownloadContainer == null) {
        break missingId;
      }

      id = R.id.ts_download_speed;
      TextView tsDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tsDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.ts_download_text;
      TextView tsDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (tsDownloadText == null) {
        break missingId;
      }

      id = R.id.ts_download_unit;
      TextView tsDownloadUnit = ViewBindings.findChildViewById(rootView, id);
      if (tsDownloadUnit == null) {
        break missingId;
      }

      id = R.id.ts_upload_container;
      LinearLayout tsUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (tsUploadContainer == null) {
        break missingId;
      }

      id = R.id.ts_upload_speed;
      TextView tsUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tsUploadSpeed == null) {
        break missingId;
      }

      id = R.id.ts_upload_text;
      TextView tsUploadText = ViewBindings.findChildViewById(rootView, id);
      if (tsUploadText == null) {
        break missingId;
      }

      id = R.id.ts_upload_unit;
      TextView tsUploadUnit = ViewBindings.findChildViewById(rootView, id);
      if (tsUploadUnit == null) {
        break missingId;
      }

      // All eight lookups succeeded when control reaches here; a root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new FragmentTestSpeedsBinding((LinearLayout) rootView, tsDownloadContainer,
          tsDownloadSpeed, tsDownloadText, tsDownloadUnit, tsUploadContainer, tsUploadSpeed,
          tsUploadText, tsUploadUnit);
    }
    // Resolves the failing id to its package:type/entry name for the exception text, for example
    // one ending in id/ts_upload_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
