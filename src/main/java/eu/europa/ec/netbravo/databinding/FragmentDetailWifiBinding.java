/*
 * Binds the Wi-Fi detail layout's root LinearLayout and seventeen TextViews to typed final fields.
 * inflate builds the view tree and hands it to bind. bind looks up each id in order and throws at
 * the first missing one, naming it in the exception; otherwise it passes all views to the private
 * constructor. The resulting object only stores these references, and getRoot returns the root for
 * the caller to place or use.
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

/**
 * Auto-generated class for view binding
 */
public final class FragmentDetailWifiBinding implements ViewBinding {

	/**
	 * Private. Callers reach it only through getRoot.
	 */
	@NonNull
	private final LinearLayout rootView;
	/**
	 * The single title TextView. The other sixteen fields come in pairs named xLabel and xValue.
	 */
	@NonNull
	public final TextView txtDetailWifiTitle;
	@NonNull
	public final TextView txtWifiBssidLabel;
	@NonNull
	public final TextView txtWifiBssidValue;
	@NonNull
	public final TextView txtWifiCapabilitiesLabel;
	@NonNull
	public final TextView txtWifiCapabilitiesValue;
	@NonNull
	public final TextView txtWifiChannelLabel;
	@NonNull
	public final TextView txtWifiChannelValue;
	@NonNull
	public final TextView txtWifiFrequencyLabel;
	@NonNull
	public final TextView txtWifiFrequencyValue;
	@NonNull
	public final TextView txtWifiHiddenbssidLabel;
	@NonNull
	public final TextView txtWifiHiddenbssidValue;
	@NonNull
	public final TextView txtWifiMacLabel;
	@NonNull
	public final TextView txtWifiMacValue;
	@NonNull
	public final TextView txtWifiSpeedLabel;
	@NonNull
	public final TextView txtWifiSpeedValue;
	@NonNull
	public final TextView txtWifiSsidLabel;
	@NonNull
	public final TextView txtWifiSsidValue;

	private FragmentDetailWifiBinding(@NonNull LinearLayout rootView,
			@NonNull TextView txtDetailWifiTitle, @NonNull TextView txtWifiBssidLabel,
			@NonNull TextView txtWifiBssidValue, @NonNull TextView txtWifiCapabilitiesLabel,
			@NonNull TextView txtWifiCapabilitiesValue, @NonNull TextView txtWifiChannelLabel,
			@NonNull TextView txtWifiChannelValue, @NonNull TextView txtWifiFrequencyLabel,
			@NonNull TextView txtWifiFrequencyValue, @NonNull TextView txtWifiHiddenbssidLabel,
			@NonNull TextView txtWifiHiddenbssidValue, @NonNull TextView txtWifiMacLabel,
			@NonNull TextView txtWifiMacValue, @NonNull TextView txtWifiSpeedLabel,
			@NonNull TextView txtWifiSpeedValue, @NonNull TextView txtWifiSsidLabel,
			@NonNull TextView txtWifiSsidValue) {
		this.rootView = rootView;
		this.txtDetailWifiTitle = txtDetailWifiTitle;
		this.txtWifiBssidLabel = txtWifiBssidLabel;
		this.txtWifiBssidValue = txtWifiBssidValue;
		this.txtWifiCapabilitiesLabel = txtWifiCapabilitiesLabel;
		this.txtWifiCapabilitiesValue = txtWifiCapabilitiesValue;
		this.txtWifiChannelLabel = txtWifiChannelLabel;
		this.txtWifiChannelValue = txtWifiChannelValue;
		this.txtWifiFrequencyLabel = txtWifiFrequencyLabel;
		this.txtWifiFrequencyValue = txtWifiFrequencyValue;
		this.txtWifiHiddenbssidLabel = txtWifiHiddenbssidLabel;
		this.txtWifiHiddenbssidValue = txtWifiHiddenbssidValue;
		this.txtWifiMacLabel = txtWifiMacLabel;
		this.txtWifiMacValue = txtWifiMacValue;
		this.txtWifiSpeedLabel = txtWifiSpeedLabel;
		this.txtWifiSpeedValue = txtWifiSpeedValue;
		this.txtWifiSsidLabel = txtWifiSsidLabel;
		this.txtWifiSsidValue = txtWifiSsidValue;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentDetailWifiBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null parent and no attach, the root's layout_ attributes have no parent to
		// resolve against, and the caller must add getRoot to a hierarchy itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentDetailWifiBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates detached. A non-null parent only supplies layout params at this step.
		View root = inflater.inflate(R.layout.fragment_detail_wifi, parent, false);
		// With attachToParent true, parent must be non-null, or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * rootView must be a LinearLayout with all seventeen ids among its descendants. The lookups
	 * run before the cast, so a missing view is reported ahead of a wrong root type.
	 */
	@NonNull
	public static FragmentDetailWifiBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be named in the exception.
		int id;
		// Any failed lookup breaks out of this block, skipping the return and leaving id set to
		// the view that was not found.
		missingId: {
			// Order decides which id is reported. If both txt_wifi_mac_label and
			// txt_wifi_ssid_value are missing, the exception names txt_wifi_mac_label because it
			// is looked up first.
			id = R.id.txt_detail_wifi_title;
			TextView txtDetailWifiTitle = ViewBindings.findChildViewById(rootView, id);
			if (txtDetailWifiTitle == null) {
				break missingId;
			}

			id = R.id.txt_wifi_bssid_label;
			TextView txtWifiBssidLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiBssidLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_bssid_value;
			TextView txtWifiBssidValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiBssidValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_capabilities_label;
			TextView txtWifiCapabilitiesLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiCapabilitiesLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_capabilities_value;
			TextView txtWifiCapabilitiesValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiCapabilitiesValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_channel_label;
			TextView txtWifiChannelLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiChannelLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_channel_value;
			TextView txtWifiChannelValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiChannelValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_frequency_label;
			TextView txtWifiFrequencyLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiFrequencyLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_frequency_value;
			TextView txtWifiFrequencyValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiFrequencyValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_hiddenbssid_label;
			TextView txtWifiHiddenbssidLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiHiddenbssidLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_hiddenbssid_value;
			TextView txtWifiHiddenbssidValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiHiddenbssidValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_mac_label;
			TextView txtWifiMacLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiMacLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_mac_value;
			TextView txtWifiMacValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiMacValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_speed_label;
			TextView txtWifiSpeedLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiSpeedLabel == null) {
				break missingId;
			}

			id = R.id.txt_wifi_speed_value;
			TextView txtWifiSpeedValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiSpeedValue == null) {
				break missingId;
			}

			id = R.id.txt_wifi_ssid_label;
			TextView txtWifiSsidLabel = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiSsidLabel == null) {
				break missingId;
			}

			// Last of the seventeen lookups. Passing it means every argument for the constructor
			// is non-null.
			id = R.id.txt_wifi_ssid_value;
			TextView txtWifiSsidValue = ViewBindings.findChildViewById(rootView, id);
			if (txtWifiSsidValue == null) {
				break missingId;
			}

			return new FragmentDetailWifiBinding((LinearLayout) rootView, txtDetailWifiTitle,
					txtWifiBssidLabel, txtWifiBssidValue, txtWifiCapabilitiesLabel,
					txtWifiCapabilitiesValue, txtWifiChannelLabel, txtWifiChannelValue,
					txtWifiFrequencyLabel, txtWifiFrequencyValue, txtWifiHiddenbssidLabel,
					txtWifiHiddenbssidValue, txtWifiMacLabel, txtWifiMacValue, txtWifiSpeedLabel,
					txtWifiSpeedValue, txtWifiSsidLabel, txtWifiSsidValue);
		}
		// getResourceName gives the id's full package:type/entry name, so the message is readable
		// rather than a raw integer.
		String missingId = rootView.getResources().getResourceName(id);
		// A NullPointerException here means the inflated or passed-in layout lacks one of the
		// views this binding requires.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
