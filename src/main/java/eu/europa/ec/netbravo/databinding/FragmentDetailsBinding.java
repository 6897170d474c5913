/*
 * Binds the details layout's root LinearLayout to a ScrollView field and three FrameLayout fields.
 * inflate and bind work in sequence: inflate builds the tree, and bind looks up each id in order.
 * bind then either builds the binding or throws a NullPointerException naming the first missing
 * id.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Auto-generated class for view binding
 */
public final class FragmentDetailsBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;
	/**
	 * Unlike the TextView bindings, the fields here are containers, so findChildViewById is called
	 * with ScrollView and FrameLayout targets.
	 */
	@NonNull
	public final ScrollView detailScrolling;
	@NonNull
	public final FrameLayout dtDetailPlaceholder;
	@NonNull
	public final FrameLayout dtDevicePlaceholder;
	@NonNull
	public final FrameLayout dtNetworkPlaceholder;

	private FragmentDetailsBinding(@NonNull LinearLayout rootView,
			@NonNull ScrollView detailScrolling, @NonNull FrameLayout dtDetailPlaceholder,
			@NonNull FrameLayout dtDevicePlaceholder, @NonNull FrameLayout dtNetworkPlaceholder) {
		this.rootView = rootView;
		this.detailScrolling = detailScrolling;
		this.dtDetailPlaceholder = dtDetailPlaceholder;
		this.dtDevicePlaceholder = dtDevicePlaceholder;
		this.dtNetworkPlaceholder = dtNetworkPlaceholder;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates detached and attaches below only when asked, which then requires a non-null
		// parent.
		View root = inflater.inflate(R.layout.fragment_details, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentDetailsBinding bind(@NonNull View rootView) {
		// Each lookup records its id so a missing view can be named in the exception.
		int id;
		// findChildViewById searches every descendant of rootView, so the FrameLayouts are found
		// even if nested inside the ScrollView. A failed lookup breaks out with id still set.
		missingId: {
			id = R.id.detail_scrolling;
			ScrollView detailScrolling = ViewBindings.findChildViewById(rootView, id);
			if (detailScrolling == null) {
				break missingId;
			}

			id = R.id.dt_detail_placeholder;
			FrameLayout dtDetailPlaceholder = ViewBindings.findChildViewById(rootView, id);
			if (dtDetailPlaceholder == null) {
				break missingId;
			}

			id = R.id.dt_device_placeholder;
			FrameLayout dtDevicePlaceholder = ViewBindings.findChildViewById(rootView, id);
			if (dtDevicePlaceholder == null) {
				break missingId;
			}

			id = R.id.dt_network_placeholder;
			FrameLayout dtNetworkPlaceholder = ViewBindings.findChildViewById(rootView, id);
			if (dtNetworkPlaceholder == null) {
				break missingId;
			}

			// The cast comes after all four lookups succeed, so a root of another type throws a
			// ClassCastException at this point.
			return new FragmentDetailsBinding((LinearLayout) rootView, detailScrolling,
					dtDetailPlaceholder, dtDevicePlaceholder, dtNetworkPlaceholder);
		}
		// Reached only via a break, with id naming the first of the four views that was not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
