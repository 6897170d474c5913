/*
 * Maps the views of one inflated screen layout onto typed final fields, so calling code can reach
 * them without looking up IDs itself. Both inflate overloads end in bind, and bind can also be
 * given a root that is already inflated. bind looks up all eighteen child views by resource ID and
 * throws through missing at the first one that is absent. Only when every view is found does it
 * build the binding, with the root cast to LinearLayout. The object holds no other state, and its
 * fields are set once in the private constructor.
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

/**
 * View binding for {@code fragment_extreme_running.xml}.
 */
public final class FragmentExtremeRunningBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot. bind receives the root as a plain View and casts
     * it, so the layout's top-level element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    // ── SS Graph placeholder ──────────────────────────────────────────────────
    @NonNull
    public final FrameLayout ssGraphPlaceholder;

    // ── Extreme-app state elements ────────────────────────────────────────────
    @NonNull
    public final android.widget.ListView   extremeTestHistory;
    /**
     * Every public field is filled only from a lookup in bind that has passed its null check, and
     * the constructor is private. So each field is non-null once a binding exists, and being final
     * it cannot be pointed at another view.
     */
    @NonNull
    public final android.widget.TextView   extremeStatusLaststatus;
    @NonNull
    public final android.widget.TextView   extremeStatusCountdown;
    @NonNull
    public final android.widget.LinearLayout extremeStatusBox;
    @NonNull
    public final android.widget.TextView   extremeRunnerPingValue;
    @NonNull
    public final android.widget.TextView   extremeRunnerUploadValue;
    @NonNull
    public final android.widget.TextView   extremeRunnerDwnloadValue;
    @NonNull
    public final android.widget.TextView   extremeRunnerCellValue;
    @NonNull
    public final android.widget.TextView   extremeRunnerWifiValue;
    @NonNull
    public final android.widget.TextView extremeRunnerPingLabel;
    @NonNull
    public final android.widget.TextView extremeRunnerUploadLabel;
    @NonNull
    public final android.widget.TextView extremeRunnerDownladLabel;
    @NonNull
    public final android.widget.TextView extremeRunnerCellLabel;
    @NonNull
    public final android.widget.TextView extremeRunnerWifiLabel;
    /**
     * bind checks the progress bar first. If it is among several absent views, the error names its
     * ID and not any of the others.
     */
    @NonNull
    public final android.widget.ProgressBar extremeProgressBar;
    @NonNull
    public final android.widget.TextView extremeRunnerProgressLabel;
    @NonNull
    public final android.widget.TextView extremeRunnerProgressCurrentOperation;

    /**
     * Private, so bind is the only way to build an instance and every argument here comes from a
     * lookup that succeeded. Arguments are matched by position, and their order differs from the
     * order bind looks the views up. Most parameters share the TextView type, so a swapped pair
     * would still compile. When adding a view, keep the field, the parameter and the argument in
     * bind in matching positions.
     */
    private FragmentExtremeRunningBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout ssGraphPlaceholder,
            @NonNull android.widget.ListView extremeTestHistory,
            @NonNull android.widget.TextView extremeStatusLaststatus,
            @NonNull android.widget.TextView extremeStatusCountdown,
            @NonNull android.widget.LinearLayout extremeStatusBox,
            @NonNull android.widget.TextView extremeRunnerPingValue,
            @NonNull android.widget.TextView extremeRunnerUploadValue,
            @NonNull android.widget.TextView extremeRunnerDwnloadValue,
            @NonNull android.widget.TextView extremeRunnerCellValue,
            @NonNull android.widget.TextView extremeRunnerWifiValue,
            @NonNull android.widget.TextView extremeRunnerPingLabel,
            @NonNull android.widget.TextView extremeRunnerUploadLabel,
            @NonNull android.widget.TextView extremeRunnerDownladLabel,
            @NonNull android.widget.TextView extremeRunnerCellLabel,
            @NonNull android.widget.TextView extremeRunnerWifiLabel,
            @NonNull android.widget.ProgressBar extremeProgressBar,
            @NonNull android.widget.TextView extremeRunnerProgressLabel,
            @NonNull android.widget.TextView extremeRunnerProgressCurrentOperation) {
        // Plain one-to-one reference assignments. The fields point at the same view objects that
        // live in the inflated hierarchy.
        this.rootView                              = rootView;
        this.ssGraphPlaceholder                    = ssGraphPlaceholder;
        this.extremeTestHistory                    = extremeTestHistory;
        this.extremeStatusLaststatus               = extremeStatusLaststatus;
        this.extremeStatusCountdown                = extremeStatusCountdown;
        this.extremeStatusBox                      = extremeStatusBox;
        this.extremeRunnerPingValue                = extremeRunnerPingValue;
        this.extremeRunnerUploadValue              = extremeRunnerUploadValue;
        this.extremeRunnerDwnloadValue             = extremeRunnerDwnloadValue;
        this.extremeRunnerCellValue                = extremeRunnerCellValue;
        this.extremeRunnerWifiValue                = extremeRunnerWifiValue;
        this.extremeRunnerPingLabel                = extremeRunnerPingLabel;
        this.extremeRunnerUploadLabel              = extremeRunnerUploadLabel;
        this.extremeRunnerDownladLabel             = extremeRunnerDownladLabel;
        this.extremeRunnerCellLabel                = extremeRunnerCellLabel;
        this.extremeRunnerWifiLabel                = extremeRunnerWifiLabel;
        this.extremeProgressBar                    = extremeProgressBar;
        this.extremeRunnerProgressLabel            = extremeRunnerProgressLabel;
        this.extremeRunnerProgressCurrentOperation = extremeRunnerProgressCurrentOperation;
    }

    /**
     * Returns the same root object that bind received, so it is identical to the view that was
     * inflated or passed in.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root element's layout parameters are not resolved against any
     * container and the view is attached nowhere. The caller must add getRoot() to a hierarchy
     * itself.
     */
    @NonNull
    public static FragmentExtremeRunningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only to build the root's LayoutParams. Attaching is a separate step
     * below.
     */
    @NonNull
    public static FragmentExtremeRunningBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always gets attachToRoot false, so it returns the layout's own root. With
        // true it would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_extreme_running, parent, false);
        // addView is called on parent directly, so attachToParent true requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the root's descendants and returns null when none
     * carries the ID. Checks run in alphabetical order of the resource IDs, not in field order,
     * and the first absent ID in that order is the one reported. Example: if both
     * extreme_progress_bar and ss_graph_placeholder are absent, the message names
     * extreme_progress_bar.
     */
    @NonNull
    public static FragmentExtremeRunningBinding bind(@NonNull View view) {
        // Assigned only on a failure path, just before missing is called. On the success path it
        // stays unassigned and is never read.
        int id;

        android.widget.ProgressBar extremeProgressBar = ViewBindings.findChildViewById(view, R.id.extreme_progress_bar);
        if (extremeProgressBar == null) { id = R.id.extreme_progress_bar; return missing(view, id); }

        android.widget.TextView extremeRunnerCellLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_cell_label);
        if (extremeRunnerCellLabel == null) { id = R.id.extreme_runner_cell_label; return missing(view, id); }

        android.widget.TextView extremeRunnerCellValue = ViewBindings.findChildViewById(view, R.id.extreme_runner_cell_value);
        if (extremeRunnerCellValue == null) { id = R.id.extreme_runner_cell_value; return missing(view, id); }

        android.widget.TextView extremeRunnerDownladLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_downlad_label);
        if (extremeRunnerDownladLabel == null) { id = R.id.extreme_runner_downlad_label; return missing(view, id); }

        android.widget.TextView extremeRunnerDwnloadValue = ViewBindings.findChildViewById(view, R.id.extreme_runner_dwnload_value);
        if (extremeRunnerDwnloadValue == null) { id = R.id.extreme_runner_dwnload_value; return missing(view, id); }

        android.widget.TextView extremeRunnerPingLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_ping_label);
        if (extremeRunnerPingLabel == null) { id = R.id.extreme_runner_ping_label; return missing(view, id); }

        android.widget.TextView extremeRunnerPingValue = ViewBindings.findChildViewById(view, R.id.extreme_runner_ping_value);
        if (extremeRunnerPingValue == null) { id = R.id.extreme_runner_ping_value; return missing(view, id); }

        android.widget.TextView extremeRunnerProgressCurrentOperation = ViewBindings.findChildViewById(view, R.id.extreme_runner_progress_current_operation);
        if (extremeRunnerProgressCurrentOperation == null) { id = R.id.extreme_runner_progress_current_operation; return missing(view, id); }

        android.widget.TextView extremeRunnerProgressLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_progress_label);
        if (extremeRunnerProgressLabel == null) { id = R.id.extreme_runner_progress_label; return missing(view, id); }

        android.widget.TextView extremeRunnerUploadLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_upload_label);
        if (extremeRunnerUploadLabel == null) { id = R.id.extreme_runner_upload_label; return missing(view, id); }

        android.widget.TextView extremeRunnerUploadValue = ViewBindings.findChildViewById(view, R.id.extreme_runner_upload_value);
        if (extremeRunnerUploadValue == null) { id = R.id.extreme_runner_upload_value; return missing(view, id); }

        android.widget.TextView extremeRunnerWifiLabel = ViewBindings.findChildViewById(view, R.id.extreme_runner_wifi_label);
        if (extremeRunnerWifiLabel == null) { id = R.id.extreme_runner_wifi_label; return missing(view, id); }

        android.widget.TextView extremeRunnerWifiValue = ViewBindings.findChildViewById(view, R.id.extreme_runner_wifi_value);
        if (extremeRunnerWifiValue == null) { id = R.id.extreme_runner_wifi_value; return missing(view, id); }

        android.widget.LinearLayout extremeStatusBox = ViewBindings.findChildViewById(view, R.id.extreme_status_box);
        if (extremeStatusBox == null) { id = R.id.extreme_status_box; return missing(view, id); }

        android.widget.TextView extremeStatusCountdown = ViewBindings.findChildViewById(view, R.id.extreme_status_countdown);
        if (extremeStatusCountdown == null) { id = R.id.extreme_status_countdown; return missing(view, id); }

        android.widget.TextView extremeStatusLaststatus = ViewBindings.findChildViewById(view, R.id.extreme_status_laststatus);
        if (extremeStatusLaststatus == null) { id = R.id.extreme_status_laststatus; return missing(view, id); }

        android.widget.ListView extremeTestHistory = ViewBindings.findChildViewById(view, R.id.extreme_test_history);
        if (extremeTestHistory == null) { id = R.id.extreme_test_history; return missing(view, id); }

        // This is the last lookup, so past its check all eighteen views are known to be non-null.
        FrameLayout ssGraphPlaceholder = ViewBindings.findChildViewById(view, R.id.ss_graph_placeholder);
        if (ssGraphPlaceholder == null) { id = R.id.ss_graph_placeholder; return missing(view, id); }

        // The root is cast only here, after every lookup. A layout whose top element is not a
        // LinearLayout therefore fails with ClassCastException only once all child views have been
        // found.
        return new FragmentExtremeRunningBinding(
                (LinearLayout) view, ssGraphPlaceholder, extremeTestHistory, extremeStatusLaststatus,
                extremeStatusCountdown, extremeStatusBox, extremeRunnerPingValue, extremeRunnerUploadValue,
                extremeRunnerDwnloadValue, extremeRunnerCellValue, extremeRunnerWifiValue,
                extremeRunnerPingLabel, extremeRunnerUploadLabel, extremeRunnerDownladLabel,
                extremeRunnerCellLabel, extremeRunnerWifiLabel, extremeProgressBar,
                extremeRunnerProgressLabel, extremeRunnerProgressCurrentOperation);
    }

    /**
     * Declared to return the binding type but always throws. This lets each check in bind be the
     * single statement return missing(...), which the compiler accepts as ending the method. The
     * ID is turned into its full resource name, in package:type/entry form, for the message.
     */
    @NonNull
    private static FragmentExtremeRunningBinding missing(@NonNull View view, int id) {
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
