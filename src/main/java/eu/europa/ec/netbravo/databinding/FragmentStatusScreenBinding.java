/*
 * Gives typed access to the fragment_status_screen layout: a LinearLayout root holding ten
 * FrameLayouts, a ScrollView, a TextView and a SwitchCompat. The one-argument inflate passes a
 * null parent to the three-argument inflate. That overload inflates the layout, attaches it to a
 * parent if asked, and hands the root to bind. bind resolves all thirteen children by id in
 * declaration order. It either builds the binding or throws NullPointerException naming the first
 * absent id. The binding keeps no other state, so the layout and this class must agree on every id
 * and view type.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentStatusScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ssActualconnection;

  @NonNull
  public final FrameLayout ssBluetooth;

  @NonNull
  public final FrameLayout ssGraphPlaceholder;

  @NonNull
  public final FrameLayout ssMobileNetwork;

  @NonNull
  public final FrameLayout ssTestResultsPlaceholder;

  @NonNull
  public final FrameLayout ssTestSpeedPlaceholder;

  @NonNull
  public final FrameLayout ssTestcontrolPlaceholder;

  @NonNull
  public final FrameLayout ssWifiGraph;

  @NonNull
  public final FrameLayout ssWifiGraph2;

  @NonNull
  public final ScrollView testresultsScroll;

  @NonNull
  public final TextView testresultsTitle;

  /**
   * Typed as the AppCompat switch, so the view at this id must be a SwitchCompat or a subclass of
   * it. A plain framework Switch would fail the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat wifiCheckEnableDisable;

  @NonNull
  public final FrameLayout wifiEnableDisable;

  /**
   * Ten of the thirteen children are FrameLayouts, so a swapped argument here or in bind would
   * still compile and silently bind the wrong container. The parameter order must stay aligned
   * with the constructor call at the end of bind.
   */
  private FragmentStatusScreenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ssActualconnection, @NonNull FrameLayout ssBluetooth,
      @NonNull FrameLayout ssGraphPlaceholder, @NonNull FrameLayout ssMobileNetwork,
      @NonNull FrameLayout ssTestResultsPlaceholder, @NonNull FrameLayout ssTestSpeedPlaceholder,
      @NonNull FrameLayout ssTestcontrolPlaceholder, @NonNull FrameLayout ssWifiGraph,
      @NonNull FrameLayout ssWifiGraph2, @NonNull ScrollView testresultsScroll,
      @NonNull TextView testresultsTitle, @NonNull SwitchCompat wifiCheckEnableDisable,
      @NonNull FrameLayout wifiEnableDisable) {
    this.rootView = rootView;
    this.ssActualconnection = ssActualconnection;
    this.ssBluetooth = ssBluetooth;
    this.ssGraphPlaceholder = ssGraphPlaceholder;
    this.ssMobileNetwork = ssMobileNetwork;
    this.ssTestResultsPlaceholder = ssTestResultsPlaceholder;
    this.ssTestSpeedPlaceholder = ssTestSpeedPlaceholder;
    this.ssTestcontrolPlaceholder = ssTestcontrolPlaceholder;
    this.ssWifiGraph = ssWifiGraph;
    this.ssWifiGraph2 = ssWifiGraph2;
    this.testresultsScroll = testresultsScroll;
    this.testresultsTitle = testresultsTitle;
    this.wifiCheckEnableDisable = wifiCheckEnableDisable;
    this.wifiEnableDisable = wifiEnableDisable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root. The parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_status_screen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id that failed. For
    // example, if ss_bluetooth is missing, the throw below reports that id even though
    // ss_actualconnection was found.
    missingId: {
      id = R.id.ss_actualconnection;
      FrameLayout ssActualconnection = ViewBindings.findChildViewById(rootView, id);
      if (ssActualconnection == null) {
        break missingId;
      }

      id = R.id.ss_bluetooth;
      FrameLayout ssBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ssBluetooth == null) {
        break missingId;
      }

      id = R.id.ss_graph_placeholder;
      FrameLayout ssGraphPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ssGraphPlaceholder == null) {
        break missingId;
      }

      id = R.id.ss_mobileNetwork;
      FrameLayout ssMobileNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ssMobileNetwork == null) {
        break missingId;
      }

      id = R.id.ss_testResults_placeholder;
      FrameLayout ssTestResultsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ssTestResultsPlaceholder == null) {
        break missingId;
      }

      id = R.id.ss_testSpeed_placeholder;
      FrameLayout ssTestSpeedPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ssTestSpeedPlaceholder == null) {
        break missingId;
      }

      id = R.id.ss_testcontrol_placeholder;
      FrameLayout ssTestcontrolPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ssTestcontrolPlaceholder == null) {
        break missingId;
      }

      // Resource ids keep their mixed case; ss_wifi_Graph and ss_wifi_Graph_2 must match the
      // layout's id spelling exactly or the lookup returns null.
      id = R.id.ss_wifi_Graph;
      FrameLayout ssWifiGraph = ViewBindings.findChildViewById(rootView, id);
      if (ssWifiGraph == null) {
        break missingId;
      }

      id = R.id.ss_wifi_Graph_2;
      FrameLayout ssWifiGraph2 = ViewBindings.findChildViewById(rootView, id);
      if (ssWifiGraph2 == null) {
        break missingId;
      }

      id = R.id.testresults_scroll;
      ScrollView testresultsScroll = ViewBindings.findChildViewById(rootView, id);
      if (testresultsScroll == null) {
        break missingId;
      }

      id = R.id.testresults_title;
      TextView testresultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (testresultsTitle == null) {
        break missingId;
      }

      // The switch is looked up separately from wifi_enable_disable below. Both must exist, and
      // each is a distinct view with its own id.
      id = R.id.wifi_check_enable_disable;
      SwitchCompat wifiCheckEnableDisable = ViewBindings.findChildViewById(rootView, id);
      if (wifiCheckEnableDisable == null) {
        break missingId;
      }

      id = R.id.wifi_enable_disable;
      FrameLayout wifiEnableDisable = ViewBindings.findChildViewById(rootView, id);
      if (wifiEnableDisable == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast requires the root to be a
      // LinearLayout; any other root throws ClassCastException.
      return new FragmentStatusScreenBinding((LinearLayout) rootView, ssActualconnection, ssBluetooth,
          ssGraphPlaceholder, ssMobileNetwork, ssTestResultsPlaceholder, ssTestSpeedPlaceholder,
          ssTestcontrolPlaceholder, ssWifiGraph, ssWifiGraph2, testresultsScroll, testresultsTitle,
          wifiCheckEnableDisable, wifiEnableDisable);
    }
    // Builds the message from the full resource name, such as one ending in id/ss_bluetooth,
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
