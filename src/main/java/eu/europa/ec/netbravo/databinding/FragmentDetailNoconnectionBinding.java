/*
 * Binds the no-connection layout's root LinearLayout and its two TextViews to typed final fields.
 * Both inflate overloads end in bind, which looks each view up by id and either builds the binding
 * or throws an exception naming the first missing id.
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
public final class FragmentDetailNoconnectionBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final TextView txtNetworkNoconnection;
	@NonNull
	public final TextView txtNetworkTitle;

	private FragmentDetailNoconnectionBinding(@NonNull LinearLayout rootView,
			@NonNull TextView txtNetworkNoconnection, @NonNull TextView txtNetworkTitle) {
		this.rootView = rootView;
		this.txtNetworkNoconnection = txtNetworkNoconnection;
		this.txtNetworkTitle = txtNetworkTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentDetailNoconnectionBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentDetailNoconnectionBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches here. The explicit addView below does, and it needs a
		// non-null parent when attachToParent is true.
		View root = inflater.inflate(R.layout.fragment_detail_noconnection, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentDetailNoconnectionBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be named in the exception.
		int id;
		// Lookup order matters only for the error: if both views are missing,
		// txt_network_noconnection is the one named.
		missingId: {
			id = R.id.txt_network_noconnection;
			TextView txtNetworkNoconnection = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkNoconnection == null) {
				break missingId;
			}

			id = R.id.txt_network_title;
			TextView txtNetworkTitle = ViewBindings.findChildViewById(rootView, id);
			if (txtNetworkTitle == null) {
				break missingId;
			}

			// The cast to LinearLayout comes after both lookups, so a root of another type with
			// both ids present throws a ClassCastException.
			return new FragmentDetailNoconnectionBinding((LinearLayout) rootView,
					txtNetworkNoconnection, txtNetworkTitle);
		}
		// Reached only through a break, with id still set to the lookup that failed.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
