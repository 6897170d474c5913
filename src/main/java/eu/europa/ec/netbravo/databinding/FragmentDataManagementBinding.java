/*
 * Holds direct references to the views of the fragment_data_management layout, so callers reach
 * its buttons, checkboxes, progress bars, layouts and text views without doing their own id
 * lookups. Instances come only from bind, either called on an existing view tree or reached
 * through one of the two inflate methods, which first build the tree from the layout resource.
 * bind looks up each required id under the root in a fixed order. It then either returns a fully
 * populated binding or throws, naming the first id it could not find. All references are final and
 * set once, and getRoot returns the root LinearLayout.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Implements ViewBinding, so code written against that interface can call getRoot without knowing
 * this concrete class; nothing else here is reachable through the interface.
 */
public final class FragmentDataManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child views below, which are public
   * final fields that callers read directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button fields are final and non-null, so a caller can attach listeners right after bind
   * returns without null checks; bind never yields an instance with any of them missing.
   */
  @NonNull
  public final Button dataManagementBtnDelete;

  @NonNull
  public final Button dataManagementBtnExport;

  @NonNull
  public final Button dataManagementBtnUpload;

  /**
   * Each ProgressBar and TextView field here is assigned from a lookup that would have thrown had
   * it failed, so callers may update progress or text on any of them unconditionally.
   */
  @NonNull
  public final ProgressBar dataManagementCellProgressBar;

  @NonNull
  public final TextView dataManagementCellProgressText;

  /**
   * CheckBox references point at the live widgets, so reading their checked state at any time
   * reflects what the user currently sees, not a snapshot taken at bind time.
   */
  @NonNull
  public final CheckBox dataManagementCellsCheck;

  @NonNull
  public final CheckBox dataManagementGnssCheck;

  @NonNull
  public final ProgressBar dataManagementGnssProgressBar;

  @NonNull
  public final TextView dataManagementGnssProgressText;

  @NonNull
  public final CheckBox dataManagementSpeedtestCheck;

  @NonNull
  public final ProgressBar dataManagementSpeedtestProgressBar;

  @NonNull
  public final TextView dataManagementSpeedtestProgressText;

  /**
   * These three TextView fields are plain references; setting their text changes the on-screen
   * views directly, since the binding stores no separate copy of any view state.
   */
  @NonNull
  public final TextView dataManagementTextFiller;

  @NonNull
  public final TextView dataManagementTextOperation;

  @NonNull
  public final TextView dataManagementTextSelection;

  @NonNull
  public final CheckBox dataManagementWifiCheck;

  @NonNull
  public final ProgressBar dataManagementWifiProgressBar;

  @NonNull
  public final TextView dataManagementWifiProgressText;

  /**
   * LinearLayout containers are exposed as well as their children, which lets a caller change a
   * whole group, for example its visibility, through one reference.
   */
  @NonNull
  public final LinearLayout layoutGnssForce;

  @NonNull
  public final LinearLayout layoutGnssTosend;

  @NonNull
  public final LinearLayout layoutGnssTotal;

  @NonNull
  public final LinearLayout layoutReportErrors;

  @NonNull
  public final LinearLayout layoutReportQueue;

  @NonNull
  public final LinearLayout layoutReportTotal;

  /**
   * The only ScrollView reference. Its field name keeps the id scrollView2 as written in the
   * layout, which differs in style from the snake_case ids used by the other fields.
   */
  @NonNull
  public final ScrollView scrollView2;

  /**
   * Export-related TextViews follow; like every field, each is required, and bind fails if the
   * layout lacks any one of them.
   */
  @NonNull
  public final TextView txtBroadbandExport;

  @NonNull
  public final TextView txtCellsExport;

  /**
   * Label and value TextViews come in matching pairs per counter, each pair looked up separately;
   * a caller filling in a counter writes to the value field and leaves the label field as the
   * layout set it.
   */
  @NonNull
  public final TextView txtCounterGnssLabel;

  @NonNull
  public final TextView txtCounterGnssTosendLabel;

  @NonNull
  public final TextView txtCounterGnssTosendValue;

  @NonNull
  public final TextView txtCounterGnssValue;

  @NonNull
  public final TextView txtCounterLastuploadLabel;

  @NonNull
  public final TextView txtCounterLastuploadValue;

  @NonNull
  public final TextView txtCounterLocalcellLabel;

  @NonNull
  public final TextView txtCounterLocalcellTosendLabel;

  @NonNull
  public final TextView txtCounterLocalcellTosendValue;

  @NonNull
  public final TextView txtCounterLocalcellValue;

  @NonNull
  public final TextView txtCounterLocalspeedLabel;

  @NonNull
  public final TextView txtCounterLocalspeedTosendLabel;

  @NonNull
  public final TextView txtCounterLocalspeedTosendValue;

  @NonNull
  public final TextView txtCounterLocalspeedValue;

  @NonNull
  public final TextView txtCounterLocalwifiLabel;

  @NonNull
  public final TextView txtCounterLocalwifiTosendLabel;

  @NonNull
  public final TextView txtCounterLocalwifiTosendValue;

  @NonNull
  public final TextView txtCounterLocalwifiValue;

  /**
   * The field names mix singular and plural (ReportErrorValue next to ReportErrorsLabel) because
   * each mirrors its layout id exactly; renaming the Java field without the id would break that
   * link.
   */
  @NonNull
  public final TextView txtCounterReportErrorValue;

  @NonNull
  public final TextView txtCounterReportErrorsLabel;

  @NonNull
  public final TextView txtCounterReportQueuedLabel;

  @NonNull
  public final TextView txtCounterReportQueuedValue;

  @NonNull
  public final TextView txtCounterReportTotalLabel;

  @NonNull
  public final TextView txtCounterReportTotalValue;

  /**
   * Title TextViews are held like the rest, with the same non-null guarantee from bind.
   */
  @NonNull
  public final TextView txtCounterTitle;

  @NonNull
  public final TextView txtGnssExport;

  @NonNull
  public final TextView txtTosendTitle;

  @NonNull
  public final TextView txtWifiExport;

  /**
   * Private, so bind is the single place instances are created, which is what guarantees every
   * argument has already passed its null check; the parameter order must match the argument order
   * in bind's return statement exactly.
   */
  private FragmentDataManagementBinding(@NonNull LinearLayout rootView,
      @NonNull Button dataManagementBtnDelete, @NonNull Button dataManagementBtnExport,
      @NonNull Button dataManagementBtnUpload,
      @NonNull ProgressBar dataManagementCellProgressBar,
      @NonNull TextView dataManagementCellProgressText, @NonNull CheckBox dataManagementCellsCheck,
      @NonNull CheckBox dataManagementGnssCheck,
      @NonNull ProgressBar dataManagementGnssProgressBar,
      @NonNull TextView dataManagementGnssProgressText,
      @NonNull CheckBox dataManagementSpeedtestCheck,
      @NonNull ProgressBar dataManagementSpeedtestProgressBar,
      @NonNull TextView dataManagementSpeedtestProgressText,
      @NonNull TextView dataManagementTextFiller, @NonNull TextView dataManagementTextOperation,
      @NonNull TextView dataManagementTextSelection, @NonNull CheckBox dataManagementWifiCheck,
      @NonNull ProgressBar dataManagementWifiProgressBar,
      @NonNull TextView dataManagementWifiProgressText, @NonNull LinearLayout layoutGnssForce,
      @NonNull LinearLayout layoutGnssTosend, @NonNull LinearLayout layoutGnssTotal,
      @NonNull LinearLayout layoutReportErrors, @NonNull LinearLayout layoutReportQueue,
      @NonNull LinearLayout layoutReportTotal, @NonNull ScrollView scrollView2,
      @NonNull TextView txtBroadbandExport, @NonNull TextView txtCellsExport,
      @NonNull TextView txtCounterGnssLabel, @NonNull TextView txtCounterGnssTosendLabel,
      @NonNull TextView txtCounterGnssTosendValue, @NonNull TextView txtCounterGnssValue,
      @NonNull TextView txtCounterLastuploadLabel, @NonNull TextView txtCounterLastuploadValue,
      @NonNull TextView txtCounterLocalcellLabel, @NonNull TextView txtCounterLocalcellTosendLabel,
      @NonNull TextView txtCounterLocalcellTosendValue, @NonNull TextView txtCounterLocalcellValue,
      @NonNull TextView txtCounterLocalspeedLabel,
      @NonNull TextView txtCounterLocalspeedTosendLabel,
      @NonNull TextView txtCounterLocalspeedTosendValue, @NonNull TextView txtCounterLocalspeedValue,
      @NonNull TextView txtCounterLocalwifiLabel, @NonNull TextView txtCounterLocalwifiTosendLabel,
      @NonNull TextView txtCounterLocalwifiTosendValue, @NonNull TextView txtCounterLocalwifiValue,
      @NonNull TextView txtCounterReportErrorValue, @NonNull TextView txtCounterReportErrorsLabel,
      @NonNull TextView txtCounterReportQueuedLabel, @NonNull TextView txtCounterReportQueuedValue,
      @NonNull TextView txtCounterReportTotalLabel, @NonNull TextView txtCounterReportTotalValue,
      @NonNull TextView txtCounterTitle, @NonNull TextView txtGnssExport,
      @NonNull TextView txtTosendTitle, @NonNull TextView txtWifiExport) {
    // Plain field assignments with no checks of their own; the non-null guarantee relies entirely
    // on bind having verified each view before calling here.
    this.rootView = rootView;
    this.dataManagementBtnDelete = dataManagementBtnDelete;
    this.dataManagementBtnExport = dataManagementBtnExport;
    this.dataManagementBtnUpload = dataManagementBtnUpload;
    this.dataManagementCellProgressBar = dataManagementCellProgressBar;
    this.dataManagementCellProgressText = dataManagementCellProgressText;
    this.dataManagementCellsCheck = dataManagementCellsCheck;
    this.dataManagementGnssCheck = dataManagementGnssCheck;
    this.dataManagementGnssProgressBar = dataManagementGnssProgressBar;
    this.dataManagementGnssProgressText = dataManagementGnssProgressText;
    this.dataManagementSpeedtestCheck = dataManagementSpeedtestCheck;
    this.dataManagementSpeedtestProgressBar = dataManagementSpeedtestProgressBar;
    this.dataManagementSpeedtestProgressText = dataManagementSpeedtestProgressText;
    this.dataManagementTextFiller = dataManagementTextFiller;
    this.dataManagementTextOperation = dataManagementTextOperation;
    this.dataManagementTextSelection = dataManagementTextSelection;
    this.dataManagementWifiCheck = dataManagementWifiCheck;
    this.dataManagementWifiProgressBar = dataManagementWifiProgressBar;
    this.dataManagementWifiProgressText = dataManagementWifiProgressText;
    this.layoutGnssForce = layoutGnssForce;
    this.layoutGnssTosend = layoutGnssTosend;
    this.layoutGnssTotal = layoutGnssTotal;
    this.layoutReportErrors = layoutReportErrors;
    this.layoutReportQueue = layoutReportQueue;
    this.layoutReportTotal = layoutReportTotal;
    this.scrollView2 = scrollView2;
    this.txtBroadbandExport = txtBroadbandExport;
    this.txtCellsExport = txtCellsExport;
    this.txtCounterGnssLabel = txtCounterGnssLabel;
    this.txtCounterGnssTosendLabel = txtCounterGnssTosendLabel;
    this.txtCounterGnssTosendValue = txtCounterGnssTosendValue;
    this.txtCounterGnssValue = txtCounterGnssValue;
    this.txtCounterLastuploadLabel = txtCounterLastuploadLabel;
    this.txtCounterLastuploadValue = txtCounterLastuploadValue;
    this.txtCounterLocalcellLabel = txtCounterLocalcellLabel;
    this.txtCounterLocalcellTosendLabel = txtCounterLocalcellTosendLabel;
    this.txtCounterLocalcellTosendValue = txtCounterLocalcellTosendValue;
    this.txtCounterLocalcellValue = txtCounterLocalcellValue;
    this.txtCounterLocalspeedLabel = txtCounterLocalspeedLabel;
    this.txtCounterLocalspeedTosendLabel = txtCounterLocalspeedTosendLabel;
    this.txtCounterLocalspeedTosendValue = txtCounterLocalspeedTosendValue;
    this.txtCounterLocalspeedValue = txtCounterLocalspeedValue;
    this.txtCounterLocalwifiLabel = txtCounterLocalwifiLabel;
    this.txtCounterLocalwifiTosendLabel = txtCounterLocalwifiTosendLabel;
    this.txtCounterLocalwifiTosendValue = txtCounterLocalwifiTosendValue;
    this.txtCounterLocalwifiValue = txtCounterLocalwifiValue;
    this.txtCounterReportErrorValue = txtCounterReportErrorValue;
    this.txtCounterReportErrorsLabel = txtCounterReportErrorsLabel;
    this.txtCounterReportQueuedLabel = txtCounterReportQueuedLabel;
    this.txtCounterReportQueuedValue = txtCounterReportQueuedValue;
    this.txtCounterReportTotalLabel = txtCounterReportTotalLabel;
    this.txtCounterReportTotalValue = txtCounterReportTotalValue;
    this.txtCounterTitle = txtCounterTitle;
    this.txtGnssExport = txtGnssExport;
    this.txtTosendTitle = txtTosendTitle;
    this.txtWifiExport = txtWifiExport;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, the view that bind cast from its
   * rootView argument, so it is the top of the inflated tree and what a fragment would hand back
   * as its content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when there is no parent yet: it delegates with parent null and
   * attachToParent false, so the returned root has no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentDataManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. A non-null parent supplies layout params to the
   * root even when not attaching. attachToParent true requires a non-null parent, because the view
   * is then added to it by addView.
   */
  @NonNull
  public static FragmentDataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so that inflate returns the layout's own root
    // rather than the parent; bind needs that root both for its lookups and for the LinearLayout
    // cast.
    View root = inflater.inflate(R.layout.fragment_data_management, parent, false);
    // Attaching is done by hand after inflation, which keeps the returned root the same in both
    // cases; the view ends up as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same lookup and check path as any externally supplied
    // view, so the two inflate methods fail exactly as bind does if the layout lacks an id.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, for instance by a fragment's own inflation, as long as its
   * root is a LinearLayout and every listed id exists under it. On success, every field of the
   * result is non-null.
   */
  @NonNull
  public static FragmentDataManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labelled block: any break jumps past the return statement to the throw at the end. Reaching
    // the code after the block therefore always means a lookup failed, and id still holds that
    // lookup's id.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so if both
      // data_management_btn_delete and txt_wifi_export were absent, only
      // data_management_btn_delete would be reported.
      id = R.id.data_management_btn_delete;
      // findChildViewById returns a generic type inferred from the variable, so a view found under
      // this id but of a different class would fail with a ClassCastException at this assignment
      // rather than produce a null.
      Button dataManagementBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementBtnDelete == null) {
        break missingId;
      }

      id = R.id.data_management_btn_export;
      Button dataManagementBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementBtnExport == null) {
        break missingId;
      }

      id = R.id.data_management_btn_upload;
      Button dataManagementBtnUpload = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementBtnUpload == null) {
        break missingId;
      }

      // ProgressBar lookups work like the others; the id is recorded before the call, which is why
      // the failure message can always name the missing view.
      id = R.id.data_management_cell_progress_bar;
      ProgressBar dataManagementCellProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementCellProgressBar == null) {
        break missingId;
      }

      id = R.id.data_management_cell_progress_text;
      TextView dataManagementCellProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementCellProgressText == null) {
        break missingId;
      }

      // Each lookup is an independent search from rootView, so the order of these blocks changes
      // only which missing id gets reported, not which views are found.
      id = R.id.data_management_cells_check;
      CheckBox dataManagementCellsCheck = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementCellsCheck == null) {
        break missingId;
      }

      id = R.id.data_management_gnss_check;
      CheckBox dataManagementGnssCheck = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementGnssCheck == null) {
        break missingId;
      }

      id = R.id.data_management_gnss_progress_bar;
      ProgressBar dataManagementGnssProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementGnssProgressBar == null) {
        break missingId;
      }

      id = R.id.data_management_gnss_progress_text;
      TextView dataManagementGnssProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementGnssProgressText == null) {
        break missingId;
      }

      id = R.id.data_management_speedtest_check;
      CheckBox dataManagementSpeedtestCheck = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementSpeedtestCheck == null) {
        break missingId;
      }

      id = R.id.data_management_speedtest_progress_bar;
      ProgressBar dataManagementSpeedtestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementSpeedtestProgressBar == null) {
        break missingId;
      }

      id = R.id.data_management_speedtest_progress_text;
      TextView dataManagementSpeedtestProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementSpeedtestProgressText == null) {
        break missingId;
      }

      id = R.id.data_management_text_filler;
      TextView dataManagementTextFiller = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementTextFiller == null) {
        break missingId;
      }

      id = R.id.data_management_text_operation;
      TextView dataManagementTextOperation = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementTextOperation == null) {
        break missingId;
      }

      id = R.id.data_management_text_selection;
      TextView dataManagementTextSelection = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementTextSelection == null) {
        break missingId;
      }

      id = R.id.data_management_wifi_check;
      CheckBox dataManagementWifiCheck = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementWifiCheck == null) {
        break missingId;
      }

      id = R.id.data_management_wifi_progress_bar;
      ProgressBar dataManagementWifiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementWifiProgressBar == null) {
        break missingId;
      }

      id = R.id.data_management_wifi_progress_text;
      TextView dataManagementWifiProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dataManagementWifiProgressText == null) {
        break missingId;
      }

      // Container layouts are looked up like leaf views; finding a container does not imply its
      // children exist, since each child below has its own separate check.
      id = R.id.layout_gnss_force;
      LinearLayout layoutGnssForce = ViewBindings.findChildViewById(rootView, id);
      if (layoutGnssForce == null) {
        break missingId;
      }

      id = R.id.layout_gnss_tosend;
      LinearLayout layoutGnssTosend = ViewBindings.findChildViewById(rootView, id);
      if (layoutGnssTosend == null) {
        break missingId;
      }

      id = R.id.layout_gnss_total;
      LinearLayout layoutGnssTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutGnssTotal == null) {
        break missingId;
      }

      id = R.id.layout_report_errors;
      LinearLayout layoutReportErrors = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportErrors == null) {
        break missingId;
      }

      id = R.id.layout_report_queue;
      LinearLayout layoutReportQueue = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportQueue == null) {
        break missingId;
      }

      id = R.id.layout_report_total;
      LinearLayout layoutReportTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportTotal == null) {
        break missingId;
      }

      // The id name is used verbatim, so a layout that renames this ScrollView would make bind
      // throw with this id as the reported name.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.txt_broadband_export;
      TextView txtBroadbandExport = ViewBindings.findChildViewById(rootView, id);
      if (txtBroadbandExport == null) {
        break missingId;
      }

      id = R.id.txt_cells_export;
      TextView txtCellsExport = ViewBindings.findChildViewById(rootView, id);
      if (txtCellsExport == null) {
        break missingId;
      }

      id = R.id.txt_counter_gnss_label;
      TextView txtCounterGnssLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterGnssLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_gnss_tosend_label;
      TextView txtCounterGnssTosendLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterGnssTosendLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_gnss_tosend_value;
      TextView txtCounterGnssTosendValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterGnssTosendValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_gnss_value;
      TextView txtCounterGnssValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterGnssValue == null) {
        break missingId;
      }

      // From here to the end, label and value ids are checked one by one; a layout that dropped
      // just a value view would still fail, even if its label remained.
      id = R.id.txt_counter_lastupload_label;
      TextView txtCounterLastuploadLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLastuploadLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_lastupload_value;
      TextView txtCounterLastuploadValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLastuploadValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localcell_label;
      TextView txtCounterLocalcellLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalcellLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localcell_tosend_label;
      TextView txtCounterLocalcellTosendLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalcellTosendLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localcell_tosend_value;
      TextView txtCounterLocalcellTosendValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalcellTosendValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localcell_value;
      TextView txtCounterLocalcellValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalcellValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localspeed_label;
      TextView txtCounterLocalspeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalspeedLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localspeed_tosend_label;
      TextView txtCounterLocalspeedTosendLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalspeedTosendLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localspeed_tosend_value;
      TextView txtCounterLocalspeedTosendValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalspeedTosendValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localspeed_value;
      TextView txtCounterLocalspeedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalspeedValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localwifi_label;
      TextView txtCounterLocalwifiLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalwifiLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localwifi_tosend_label;
      TextView txtCounterLocalwifiTosendLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalwifiTosendLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_localwifi_tosend_value;
      TextView txtCounterLocalwifiTosendValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalwifiTosendValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_localwifi_value;
      TextView txtCounterLocalwifiValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLocalwifiValue == null) {
        break missingId;
      }

      // Same pattern continues; no lookup is optional, and the binding offers no partial result
      // for layouts that contain only some of these views.
      id = R.id.txt_counter_report_error_value;
      TextView txtCounterReportErrorValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportErrorValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_report_errors_label;
      TextView txtCounterReportErrorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportErrorsLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_report_queued_label;
      TextView txtCounterReportQueuedLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportQueuedLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_report_queued_value;
      TextView txtCounterReportQueuedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportQueuedValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_report_total_label;
      TextView txtCounterReportTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportTotalLabel == null) {
        break missingId;
      }

      id = R.id.txt_counter_report_total_value;
      TextView txtCounterReportTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterReportTotalValue == null) {
        break missingId;
      }

      id = R.id.txt_counter_title;
      TextView txtCounterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterTitle == null) {
        break missingId;
      }

      id = R.id.txt_gnss_export;
      TextView txtGnssExport = ViewBindings.findChildViewById(rootView, id);
      if (txtGnssExport == null) {
        break missingId;
      }

      id = R.id.txt_tosend_title;
      TextView txtTosendTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTosendTitle == null) {
        break missingId;
      }

      // Last required lookup; passing this check means all listed views were found and the
      // constructor can be called.
      id = R.id.txt_wifi_export;
      TextView txtWifiExport = ViewBindings.findChildViewById(rootView, id);
      if (txtWifiExport == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a tree whose root is another ViewGroup would
      // throw ClassCastException here, even after all the id lookups have succeeded.
      return new FragmentDataManagementBinding((LinearLayout) rootView, dataManagementBtnDelete,
          dataManagementBtnExport, dataManagementBtnUpload, dataManagementCellProgressBar,
          dataManagementCellProgressText, dataManagementCellsCheck, dataManagementGnssCheck,
          dataManagementGnssProgressBar, dataManagementGnssProgressText,
          dataManagementSpeedtestCheck, dataManagementSpeedtestProgressBar,
          dataManagementSpeedtestProgressText, dataManagementTextFiller,
          dataManagementTextOperation, dataManagementTextSelection, dataManagementWifiCheck,
          dataManagementWifiProgressBar, dataManagementWifiProgressText, layoutGnssForce,
          layoutGnssTosend, layoutGnssTotal, layoutReportErrors, layoutReportQueue,
          layoutReportTotal, scrollView2, txtBroadbandExport, txtCellsExport, txtCounterGnssLabel,
          txtCounterGnssTosendLabel, txtCounterGnssTosendValue, txtCounterGnssValue,
          txtCounterLastuploadLabel, txtCounterLastuploadValue, txtCounterLocalcellLabel,
          txtCounterLocalcellTosendLabel, txtCounterLocalcellTosendValue, txtCounterLocalcellValue,
          txtCounterLocalspeedLabel, txtCounterLocalspeedTosendLabel,
          txtCounterLocalspeedTosendValue, txtCounterLocalspeedValue, txtCounterLocalwifiLabel,
          txtCounterLocalwifiTosendLabel, txtCounterLocalwifiTosendValue, txtCounterLocalwifiValue,
          txtCounterReportErrorValue, txtCounterReportErrorsLabel, txtCounterReportQueuedLabel,
          txtCounterReportQueuedValue, txtCounterReportTotalLabel, txtCounterReportTotalValue,
          txtCounterTitle, txtGnssExport, txtTosendTitle, txtWifiExport);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example eu.europa.ec.netbravo:id/txt_counter_title, which makes the message readable without
    // looking up raw ids.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown, not a checked exception, so callers need no throws clause;
    // the message joins the fixed prefix with the resolved name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
