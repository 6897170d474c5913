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
 * Holds the LinearLayout root of view_history_row and five required TextViews: date, downstream,
 * ping, technology and upstream.
 */
public final class ViewHistoryRowBinding implements ViewBinding {
	/**
	 * The root view, {@code LinearLayout}.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final TextView historyRowDate;
	
	@NonNull
	public final TextView historyRowDownstream;
	
	@NonNull
	public final TextView historyRowPing;
	
	@NonNull
	public final TextView historyRowTechnology;
	
	@NonNull
	public final TextView historyRowUpstream;
	
	private ViewHistoryRowBinding(@NonNull LinearLayout rootView,
			@NonNull TextView historyRowDate, @NonNull TextView historyRowDownstream,
			@NonNull TextView historyRowPing, @NonNull TextView historyRowTechnology,
			@NonNull TextView historyRowUpstream) {
		this.rootView = rootView;
		this.historyRowDate = historyRowDate;
		this.historyRowDownstream = historyRowDownstream;
		this.historyRowPing = historyRowPing;
		this.historyRowTechnology = historyRowTechnology;
		this.historyRowUpstream = historyRowUpstream;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code ViewHistoryRowBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code ViewHistoryRowBinding}.
	 */
	@NonNull
	public static ViewHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
		return ViewHistoryRowBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code ViewHistoryRowBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code ViewHistoryRowBinding}.
	 */
	@NonNull
	public static ViewHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root. Otherwise inflate would hand back
		// the parent.
		View root = inflater.inflate(R.layout.view_history_row, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return ViewHistoryRowBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code ViewHistoryRowBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code ViewHistoryRowBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static ViewHistoryRowBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view. If ping and upstream are
		// both missing, only history_row_ping is named. Views after the first gap are never looked
		// up.
		missingId: {
			id = R.id.history_row_date;
			// All five fields are TextViews. A view with one of these ids but another class throws
			// ClassCastException on assignment, not NullPointerException.
			TextView historyRowDate = ViewBindings.findChildViewById(rootView, id);
			if (historyRowDate == null) {
				break missingId;
			}
			
			id = R.id.history_row_downstream;
			TextView historyRowDownstream = ViewBindings.findChildViewById(rootView, id);
			if (historyRowDownstream == null) {
				break missingId;
			}
			
			id = R.id.history_row_ping;
			TextView historyRowPing = ViewBindings.findChildViewById(rootView, id);
			if (historyRowPing == null) {
				break missingId;
			}
			
			id = R.id.history_row_technology;
			TextView historyRowTechnology = ViewBindings.findChildViewById(rootView, id);
			if (historyRowTechnology == null) {
				break missingId;
			}
			
			id = R.id.history_row_upstream;
			TextView historyRowUpstream = ViewBindings.findChildViewById(rootView, id);
			if (historyRowUpstream == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a LinearLayout. This cast happens only
			// after all five children are found.
			return new ViewHistoryRowBinding((LinearLayout) rootView, historyRowDate,
					historyRowDownstream, historyRowPing, historyRowTechnology, historyRowUpstream);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
