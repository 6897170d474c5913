/*
 * Gives typed access to the fourteen child views of a settings layout. These are seven TextViews,
 * two EditTexts, one Button and four SwitchCompat toggles. Both inflate overloads produce the root
 * without attaching it themselves and then defer to bind. bind resolves each ID in field order and
 * throws through missing at the first one that is absent. Otherwise it builds an immutable holder
 * around the root cast to LinearLayout.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * View binding for {@code fragment_extreme_settings.xml}.
 */
public final class FragmentExtremeSettingsBinding implements ViewBinding {

    /**
     * The root that bind received, cast to LinearLayout. The layout's top element must therefore
     * be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView extremeBytesLabel;
    /**
     * The binding only holds the EditText. It never reads, parses or validates the entered text,
     * so any such checks happen wherever the field is used.
     */
    @NonNull
    public final android.widget.EditText extremeBytesValue;
    @NonNull
    public final android.widget.TextView extremeIntervalLabel;
    @NonNull
    public final android.widget.EditText extremeIntervalValue;
    @NonNull
    public final android.widget.Button extremeStartTest;
    /**
     * findChildViewById is generic, and its result is assigned here as SwitchCompat. If the view
     * at this ID has another class, bind throws ClassCastException at the assignment instead of
     * receiving null.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat extremeSwitch3g;
    @NonNull
    public final android.widget.TextView extremeSwitch3gLabel;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat extremeSwitch4g;
    @NonNull
    public final android.widget.TextView extremeSwitch4gLabel;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat extremeSwitch5g;
    @NonNull
    public final android.widget.TextView extremeSwitch5gLabel;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat extremeSwitchWifi;
    @NonNull
    public final android.widget.TextView extremeSwitchWifiLabel;
    @NonNull
    public final android.widget.TextView extremeWarningBox;

    /**
     * Only bind calls this, so every argument is a lookup result that was checked for null. Many
     * parameters share the TextView type, so arguments passed in the wrong position would still
     * compile. Keep each switch next to its label in the same order as the fields.
     */
    private FragmentExtremeSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull android.widget.TextView extremeBytesLabel,
            @NonNull android.widget.EditText extremeBytesValue,
            @NonNull android.widget.TextView extremeIntervalLabel,
            @NonNull android.widget.EditText extremeIntervalValue,
            @NonNull android.widget.Button extremeStartTest,
            @NonNull androidx.appcompat.widget.SwitchCompat extremeSwitch3g,
            @NonNull android.widget.TextView extremeSwitch3gLabel,
            @NonNull androidx.appcompat.widget.SwitchCompat extremeSwitch4g,
            @NonNull android.widget.TextView extremeSwitch4gLabel,
            @NonNull androidx.appcompat.widget.SwitchCompat extremeSwitch5g,
            @NonNull android.widget.TextView extremeSwitch5gLabel,
            @NonNull androidx.appcompat.widget.SwitchCompat extremeSwitchWifi,
            @NonNull android.widget.TextView extremeSwitchWifiLabel,
            @NonNull android.widget.TextView extremeWarningBox) {
        // Reference assignments only. The fields point at the live views inside the inflated
        // hierarchy.
        this.rootView            = rootView;
        this.extremeBytesLabel   = extremeBytesLabel;
        this.extremeBytesValue   = extremeBytesValue;
        this.extremeIntervalLabel = extremeIntervalLabel;
        this.extremeIntervalValue = extremeIntervalValue;
        this.extremeStartTest    = extremeStartTest;
        this.extremeSwitch3g     = extremeSwitch3g;
        this.extremeSwitch3gLabel = extremeSwitch3gLabel;
        this.extremeSwitch4g     = extremeSwitch4g;
        this.extremeSwitch4gLabel = extremeSwitch4gLabel;
        this.extremeSwitch5g     = extremeSwitch5g;
        this.extremeSwitch5gLabel = extremeSwitch5gLabel;
        this.extremeSwitchWifi   = extremeSwitchWifi;
        this.extremeSwitchWifiLabel = extremeSwitchWifiLabel;
        this.extremeWarningBox   = extremeWarningBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters are not resolved and nothing is attached. The
     * caller adds getRoot() to a container.
     */
    @NonNull
    public static FragmentExtremeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExtremeSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, the view bind expects,
        // rather than parent.
        View root = inflater.inflate(R.layout.fragment_extreme_settings, parent, false);
        // parent is dereferenced here, so passing true with a null parent is not allowed.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Views are checked in the order the fields are declared, and the first absent ID is the one
     * reported. Example: if extreme_start_test and extreme_warning_box are both missing, the
     * message names extreme_start_test.
     */
    @NonNull
    public static FragmentExtremeSettingsBinding bind(@NonNull View view) {
        int id;

        // id is set before each lookup and reused for the error. The ID that was searched and the
        // ID that is reported therefore always match.
        id = R.id.extreme_bytes_label;
        android.widget.TextView extremeBytesLabel = ViewBindings.findChildViewById(view, id);
        if (extremeBytesLabel == null) return missing(view, id);

        id = R.id.extreme_bytes_value;
        android.widget.EditText extremeBytesValue = ViewBindings.findChildViewById(view, id);
        if (extremeBytesValue == null) return missing(view, id);

        id = R.id.extreme_interval_label;
        android.widget.TextView extremeIntervalLabel = ViewBindings.findChildViewById(view, id);
        if (extremeIntervalLabel == null) return missing(view, id);

        id = R.id.extreme_interval_value;
        android.widget.EditText extremeIntervalValue = ViewBindings.findChildViewById(view, id);
        if (extremeIntervalValue == null) return missing(view, id);

        id = R.id.extreme_start_test;
        android.widget.Button extremeStartTest = ViewBindings.findChildViewById(view, id);
        if (extremeStartTest == null) return missing(view, id);

        id = R.id.extreme_switch_3g;
        androidx.appcompat.widget.SwitchCompat extremeSwitch3g = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch3g == null) return missing(view, id);

        id = R.id.extreme_switch_3g_label;
        android.widget.TextView extremeSwitch3gLabel = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch3gLabel == null) return missing(view, id);

        id = R.id.extreme_switch_4g;
        androidx.appcompat.widget.SwitchCompat extremeSwitch4g = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch4g == null) return missing(view, id);

        id = R.id.extreme_switch_4g_label;
        android.widget.TextView extremeSwitch4gLabel = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch4gLabel == null) return missing(view, id);

        id = R.id.extreme_switch_5g;
        androidx.appcompat.widget.SwitchCompat extremeSwitch5g = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch5g == null) return missing(view, id);

        id = R.id.extreme_switch_5g_label;
        android.widget.TextView extremeSwitch5gLabel = ViewBindings.findChildViewById(view, id);
        if (extremeSwitch5gLabel == null) return missing(view, id);

        id = R.id.extreme_switch_wifi;
        androidx.appcompat.widget.SwitchCompat extremeSwitchWifi = ViewBindings.findChildViewById(view, id);
        if (extremeSwitchWifi == null) return missing(view, id);

        id = R.id.extreme_switch_wifi_label;
        android.widget.TextView extremeSwitchWifiLabel = ViewBindings.findChildViewById(view, id);
        if (extremeSwitchWifiLabel == null) return missing(view, id);

        id = R.id.extreme_warning_box;
        android.widget.TextView extremeWarningBox = ViewBindings.findChildViewById(view, id);
        if (extremeWarningBox == null) return missing(view, id);

        // The cast happens only after all fourteen lookups pass, so a wrong root type shows up as
        // ClassCastException here.
        return new FragmentExtremeSettingsBinding(
                (LinearLayout) view,
                extremeBytesLabel, extremeBytesValue,
                extremeIntervalLabel, extremeIntervalValue,
                extremeStartTest,
                extremeSwitch3g, extremeSwitch3gLabel,
                extremeSwitch4g, extremeSwitch4gLabel,
                extremeSwitch5g, extremeSwitch5gLabel,
                extremeSwitchWifi, extremeSwitchWifiLabel,
                extremeWarningBox);
    }

    /**
     * Always throws. The binding return type exists only so callers can write return missing(view,
     * id). The message carries the full resource name of the absent ID.
     */
    @NonNull
    private static FragmentExtremeSettingsBinding missing(@NonNull View view, int id) {
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
