/*
 * Binds the fragment_about layout to typed fields. inflate creates the view tree, and bind looks
 * up the header text, the progress text, the logo and two UITableView children by id before the
 * private constructor stores them. The constructor runs only after every lookup has returned a
 * view, so all fields are non-null on any instance. The first absent id stops binding with a
 * NullPointerException that carries that id's resource name.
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
import eu.europa.ec.netbravo.glib.UITableView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionInfoHeader;

  @NonNull
  public final TextView dialogExportSpeedtestProgressTest;

  @NonNull
  public final ImageView logoImage;

  /**
   * Both table fields are typed as UITableView. findChildViewById returns its result cast to the
   * declared type, so a view of another class under these ids fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final UITableView tableViewAppinfo;

  @NonNull
  public final UITableView tableViewContact;

  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionInfoHeader,
      @NonNull TextView dialogExportSpeedtestProgressTest, @NonNull ImageView logoImage,
      @NonNull UITableView tableViewAppinfo, @NonNull UITableView tableViewContact) {
    this.rootView = rootView;
    this.connectionInfoHeader = connectionInfoHeader;
    this.dialogExportSpeedtestProgressTest = dialogExportSpeedtestProgressTest;
    this.logoImage = logoImage;
    this.tableViewAppinfo = tableViewAppinfo;
    this.tableViewContact = tableViewContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false lets the root take layout params from
   * parent, while attachToParent alone decides whether addView runs. If attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each failed lookup leaves id set to the id that failed. For example, if logo_image is
    // missing, connection_info_header and dialog_export_speedtest_progress_test have already been
    // found and the message names logo_image.
    missingId: {
      id = R.id.connection_info_header;
      TextView connectionInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoHeader == null) {
        break missingId;
      }

      id = R.id.dialog_export_speedtest_progress_test;
      TextView dialogExportSpeedtestProgressTest = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportSpeedtestProgressTest == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.table_view_appinfo;
      UITableView tableViewAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (tableViewAppinfo == null) {
        break missingId;
      }

      id = R.id.table_view_contact;
      UITableView tableViewContact = ViewBindings.findChildViewById(rootView, id);
      if (tableViewContact == null) {
        break missingId;
      }

      // This line is reached only after all five lookups have succeeded, and the cast requires the
      // layout root to be a LinearLayout.
      return new FragmentAboutBinding((LinearLayout) rootView, connectionInfoHeader,
          dialogExportSpeedtestProgressTest, logoImage, tableViewAppinfo, tableViewContact);
    }
    // The message ends with the full resource name, for example
    // eu.europa.ec.netbravo:id/table_view_contact when that table is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
