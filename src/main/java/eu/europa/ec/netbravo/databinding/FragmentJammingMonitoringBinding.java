/*
 * Gives typed access to the views of the fragment_jamming_monitoring layout: a placeholder frame,
 * start and stop buttons, a checkbox with its label text, and a title row with its text. Both
 * inflate overloads pass their freshly inflated root to bind, which can also wrap a root inflated
 * elsewhere. bind resolves seven ids one after another. It either returns a fully populated
 * binding or throws, so code holding an instance can use every field without null checks.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentJammingMonitoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout agcPlaceholder;

  @NonNull
  public final Button jammingBtnStart;

  @NonNull
  public final Button jammingBtnStop;

  @NonNull
  public final TextView jammingRegisterMeasuresTxt;

  @NonNull
  public final CheckBox jammingSendMeasures;

  @NonNull
  public final TableRow jammingTitle;

  @NonNull
  public final TextView txtJammingTitle;

  /**
   * Reached only from bind once all seven views are found; it stores them as given.
   */
  private FragmentJammingMonitoringBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout agcPlaceholder, @NonNull Button jammingBtnStart,
      @NonNull Button jammingBtnStop, @NonNull TextView jammingRegisterMeasuresTxt,
      @NonNull CheckBox jammingSendMeasures, @NonNull TableRow jammingTitle,
      @NonNull TextView txtJammingTitle) {
    this.rootView = rootView;
    this.agcPlaceholder = agcPlaceholder;
    this.jammingBtnStart = jammingBtnStart;
    this.jammingBtnStop = jammingBtnStop;
    this.jammingRegisterMeasuresTxt = jammingRegisterMeasuresTxt;
    this.jammingSendMeasures = jammingSendMeasures;
    this.jammingTitle = jammingTitle;
    this.txtJammingTitle = txtJammingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJammingMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJammingMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the layout's own root, which bind casts to FrameLayout; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_jamming_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJammingMonitoringBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.agc_placeholder;
      FrameLayout agcPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (agcPlaceholder == null) {
        break missingId;
      }

      id = R.id.jamming_btn_start;
      Button jammingBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (jammingBtnStart == null) {
        break missingId;
      }

      id = R.id.jamming_btn_stop;
      Button jammingBtnStop = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first missing view: if jamming_btn_stop were absent, id would hold
      // R.id.jamming_btn_stop and the four later ids would not be checked.
      if (jammingBtnStop == null) {
        break missingId;
      }

      id = R.id.jamming_register_measures_txt;
      TextView jammingRegisterMeasuresTxt = ViewBindings.findChildViewById(rootView, id);
      if (jammingRegisterMeasuresTxt == null) {
        break missingId;
      }

      id = R.id.jamming_send_measures;
      CheckBox jammingSendMeasures = ViewBindings.findChildViewById(rootView, id);
      if (jammingSendMeasures == null) {
        break missingId;
      }

      id = R.id.jamming_title;
      TableRow jammingTitle = ViewBindings.findChildViewById(rootView, id);
      if (jammingTitle == null) {
        break missingId;
      }

      id = R.id.txt_jamming_title;
      TextView txtJammingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtJammingTitle == null) {
        break missingId;
      }

      return new FragmentJammingMonitoringBinding((FrameLayout) rootView, agcPlaceholder,
          jammingBtnStart, jammingBtnStop, jammingRegisterMeasuresTxt, jammingSendMeasures,
          jammingTitle, txtJammingTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
