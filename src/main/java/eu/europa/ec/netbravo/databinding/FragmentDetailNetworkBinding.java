/*
 * Binds the network detail layout's root LinearLayout and its twenty-three TextViews to typed
 * final fields, so callers get direct references instead of looking views up by id. Both inflate
 * overloads end in bind. bind looks up each view by id in a fixed order and either builds the
 * binding through the private constructor or throws an exception naming the first id it could not
 * find. Instances only store the references handed to the constructor and never reassign them.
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
public final class FragmentDetailNetworkBinding implements ViewBinding {

	/**
	 * The inflated root. It is kept private and exposed only through getRoot, which returns it
	 * typed as LinearLayout.
	 */
	@NonNull
	private final LinearLayout rootView;
	/**
	 * The TextView fields come in pairs named x and xValue. Once bind returns, every one of them
	 * is non-null.
	 */
	@NonNull
	public final TextView txtNetworkActivity;
	@NonNull
	public final TextView txtNetworkActivityValue;
	@NonNull
	public final TextView txtNetworkDhcp;
	@NonNull
	public final TextView txtNetworkDhcpValue;
	@NonNull
	public final TextView txtNetworkDns1;
	@NonNull
	public final TextView txtNetworkDns1Value;
	@NonNull
	public final TextView txtNetworkDns2;
	@NonNull
	public final TextView txtNetworkDns2Value;
	@NonNull
	public final TextView txtNetworkExternapip;
	@NonNull
	public final TextView txtNetworkExternapipValue;
	@NonNull
	public final TextView txtNetworkGwip;
	@NonNull
	public final TextView txtNetworkGwipValue;
	@NonNull
	public final TextView txtNetworkLease;
	@NonNull
	public final TextView txtNetworkLeaseValue;
	@NonNull
	public final TextView txtNetworkLocalip;
	@NonNull
	public final TextView txtNetworkLocalipValue;
	@NonNull
	public final TextView txtNetworkNatstatus;
	@NonNull
	public final TextView txtNetworkNatstatusValue;
	@NonNull
	public final TextView txtNetworkNetmask;
	@NonNull
	public final TextView txtNetworkNetmaskValue;
	@NonNull
	public final TextView txtNetworkState;
	@NonNull
	public final TextView txtNetworkStateValue;
	/**
	 * The only TextView in this binding without a matching Value field.
	 */
	@NonNull
	public final TextView txtNetworkTitle;

	/**
	 * Private, so instances come only from bind, which has already checked that every argument is
	 * non-null.
	 */
	private FragmentDetailNetworkBinding(@NonNull LinearLayout rootView,
			@NonNull TextView txtNetworkActivity, @NonNull TextView txtNetworkActivityValue,
			@NonNull TextView txtNetworkDhcp, @NonNull TextView txtNetworkDhcpValue,
			@NonNull TextView txtNetworkDns1, @NonNull TextView txtNetworkDns1Value,
			@NonNull TextView txtNetworkDns2, @NonNull TextView txtNetworkDns2Value,
			@NonNull TextView txtNetworkExternapip, @NonNull TextView txtNetworkExternapipValue,
			@NonNull TextView txtNetworkGwip, @NonNull TextView txtNetworkGwipValue,
			@NonNull TextView txtNetworkLease, @NonNull TextView txtNetworkLeaseValue,
			@NonNull TextView txtNetworkLocalip, @NonNull TextView txtNetworkLocalipValue,
			@NonNull TextView txtNetworkNatstatus, @NonNull TextView txtNetworkNatstatusValue,
			@NonNull TextView txtNetworkNetmask, @NonNull TextView txtNetworkNetmaskValue,
			@NonNull TextView txtNetworkState, @NonNull TextView txtNetworkStateValue,
			@NonNull TextView txtNetworkTitle) {
		this.rootView = rootView;
		this.txtNetworkActivity = txtNetworkActivity;
		this.txtNetworkActivityValue = txtNetworkActivityValue;
		this.txtNetworkDhcp = txtNetworkDhcp;
		this.txtNetworkDhcpValue = txtNetworkDhcpValue;
		this.txtNetworkDns1 = txtNetworkDns1;
		this.txtNetworkDns1Value = txtNetworkDns1Value;
		this.txtNetworkDns2 = txtNetworkDns2;
		this.txtNetworkDns2Value = txtNetworkDns2Value;
		this.txtNetworkExternapip = txtNetworkExternapip;
		this.txtNetworkExternapipValue = txtNetworkExternapipValue;
		this.txtNetworkGwip = txtNetworkGwip;
		this.txtNetworkGwipValue = txtNetworkGwipValue;
		this.txtNetworkLease = txtNetworkLease;
		this.txtNetworkLeaseValue = txtNetworkLeaseValue;
		this.txtNetworkLocalip = txtNetworkLocalip;
		this.txtNetworkLocalipValue = txtNetworkLocalipValue;
		this.txtNetworkNatstatus = txtNetworkNatstatus;
		this.txtNetworkNatstatusValue = txtNetworkNatstatusValue;
		this.txtNetworkNetmask = txtNetworkNetmask;
		this.txtNetworkNetmaskValue = txtNetworkNetmaskValue;
		this.txtNetworkState = txtNetworkState;
		this.txtNetworkStateValue = txtNetworkStateValue;
		this.txtNetworkTitle = txtNetworkTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		// Returns the same LinearLayout that bind received, so changes to it appear in whatever
		// hierarchy holds it.
		return rootView;
	}

	@NonNull
	public static FragmentDetailNetworkBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null parent the root's layout_ attributes have no parent to become layout params
		// for, and the caller must add getRoot to a hierarchy itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentDetailNetworkBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the inflater from attaching. A non-null parent only supplies layout
		// params here, and attaching is done explicitly below.
		View root = inflater.inflate(R.layout.fragment_detail_network, parent, false);
		// When attachToParent is true, parent must be non-null, or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attach, so a missing view fails here even when root is already
		// inside parent.
		return bind(root);
	}

	/**
	 * rootView must be a LinearLayout with every listed id among its descendants. The lookups run
	 * before the cast, so a missing view is reported before a wrong root type.
	 */
	@NonNull
	public static FragmentDetailNetworkBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be named in the exception.
		int id;
		// The labelled block lets any failed lookup jump past the constructor call straight to the
		// exception code, with id still holding the id that failed.
		missingId: {
			// Lookups run in a fixed order, so when several views are missing only the first is
			// reported. If txt_network_activity is absent, it is named no matter what else is
			// missing.
			id = R.id.txt_network_activity;
			TextView txtNetworkActivity = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkActivity == null) {
				break missingId;
			}

			id = R.id.txt_network_activity_value;
			TextView txtNetworkActivityValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkActivityValue == null) {
				break missingId;
			}

			id = R.id.txt_network_dhcp;
			TextView txtNetworkDhcp = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDhcp == null) {
				break missingId;
			}

			id = R.id.txt_network_dhcp_value;
			TextView txtNetworkDhcpValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDhcpValue == null) {
				break missingId;
			}

			id = R.id.txt_network_dns1;
			TextView txtNetworkDns1 = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDns1 == null) {
				break missingId;
			}

			id = R.id.txt_network_dns1_value;
			TextView txtNetworkDns1Value = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDns1Value == null) {
				break missingId;
			}

			id = R.id.txt_network_dns2;
			TextView txtNetworkDns2 = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDns2 == null) {
				break missingId;
			}

			id = R.id.txt_network_dns2_value;
			TextView txtNetworkDns2Value = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkDns2Value == null) {
				break missingId;
			}

			id = R.id.txt_network_externapip;
			TextView txtNetworkExternapip = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkExternapip == null) {
				break missingId;
			}

			id = R.id.txt_network_externapip_value;
			TextView txtNetworkExternapipValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkExternapipValue == null) {
				break missingId;
			}

			id = R.id.txt_network_gwip;
			TextView txtNetworkGwip = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkGwip == null) {
				break missingId;
			}

			id = R.id.txt_network_gwip_value;
			TextView txtNetworkGwipValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkGwipValue == null) {
				break missingId;
			}

			id = R.id.txt_network_lease;
			TextView txtNetworkLease = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkLease == null) {
				break missingId;
			}

			id = R.id.txt_network_lease_value;
			TextView txtNetworkLeaseValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkLeaseValue == null) {
				break missingId;
			}

			id = R.id.txt_network_localip;
			TextView txtNetworkLocalip = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkLocalip == null) {
				break missingId;
			}

			id = R.id.txt_network_localip_value;
			TextView txtNetworkLocalipValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkLocalipValue == null) {
				break missingId;
			}

			id = R.id.txt_network_natstatus;
			TextView txtNetworkNatstatus = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkNatstatus == null) {
				break missingId;
			}

			id = R.id.txt_network_natstatus_value;
			TextView txtNetworkNatstatusValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkNatstatusValue == null) {
				break missingId;
			}

			id = R.id.txt_network_netmask;
			TextView txtNetworkNetmask = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkNetmask == null) {
				break missingId;
			}

			id = R.id.txt_network_netmask_value;
			TextView txtNetworkNetmaskValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkNetmaskValue == null) {
				break missingId;
			}

			id = R.id.txt_network_state;
			TextView txtNetworkState = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkState == null) {
				break missingId;
			}

			id = R.id.txt_network_state_value;
			TextView txtNetworkStateValue = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkStateValue == null) {
				break missingId;
			}

			// Last lookup. Reaching the return below means all twenty-three TextViews were found.
			id = R.id.txt_network_title;
			TextView txtNetworkTitle = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkTitle == null) {
				break missingId;
			}

			// The cast runs only after every lookup succeeds, so a root of another type with all
			// ids present fails here with a ClassCastException.
			return new FragmentDetailNetworkBinding((LinearLayout) rootView, txtNetworkActivity,
					txtNetworkActivityValue, txtNetworkDhcp, txtNetworkDhcpValue, txtNetworkDns1,
					txtNetworkDns1Value, txtNetworkDns2, txtNetworkDns2Value, txtNetworkExternapip,
					txtNetworkExternapipValue, txtNetworkGwip, txtNetworkGwipValue, txtNetworkLease,
					txtNetworkLeaseValue, txtNetworkLocalip, txtNetworkLocalipValue,
					txtNetworkNatstatus, txtNetworkNatstatusValue, txtNetworkNetmask,
					txtNetworkNetmaskValue, txtNetworkState, txtNetworkStateValue, txtNetworkTitle);
		}
		// Reached only by a break. getResourceName turns the failing id into its
		// package:type/entry name, for example one ending in id/txt_network_title.
		String missingId = rootView.getResources().getResourceName(id);
		// A NullPointerException here means the layout lacks a view this binding requires. The
		// message carries the resource name rather than the bare integer id.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
