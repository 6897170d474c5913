package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jjoe64.graphview.GraphView;

import eu.europa.ec.netbravo.R;

/**
 * Holds the LinearLayout root of testui_activity with two buttons, a GraphView and a plain View.
 * All four are required.
 */
public final class TestuiActivityBinding implements ViewBinding {
	/**
	 * The root view, {@code LinearLayout}.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final Button dbgButtonTestgraph;
	
	@NonNull
	public final Button dbgButtonTestlasttests;
	
	@NonNull
	public final GraphView graphSpeedDw;
	
	@NonNull
	public final View testView;
	
	private TestuiActivityBinding(@NonNull LinearLayout rootView,
			@NonNull Button dbgButtonTestgraph, @NonNull Button dbgButtonTestlasttests,
			@NonNull GraphView graphSpeedDw, @NonNull View testView) {
		this.rootView = rootView;
		this.dbgButtonTestgraph = dbgButtonTestgraph;
		this.dbgButtonTestlasttests = dbgButtonTestlasttests;
		this.graphSpeedDw = graphSpeedDw;
		this.testView = testView;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code TestuiActivityBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code TestuiActivityBinding}.
	 */
	@NonNull
	public static TestuiActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return TestuiActivityBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code TestuiActivityBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code TestuiActivityBinding}.
	 */
	@NonNull
	public static TestuiActivityBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.testui_activity, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return TestuiActivityBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code TestuiActivityBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code TestuiActivityBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static TestuiActivityBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view, so only that id appears
		// in the exception. Later views are not checked.
		missingId: {
			id = R.id.dbg_button_testgraph;
			Button dbgButtonTestgraph = ViewBindings.findChildViewById(rootView, id);
			if (dbgButtonTestgraph == null) {
				break missingId;
			}
			
			id = R.id.dbg_button_testlasttests;
			Button dbgButtonTestlasttests = ViewBindings.findChildViewById(rootView, id);
			if (dbgButtonTestlasttests == null) {
				break missingId;
			}
			
			id = R.id.graph_speed_dw;
			// The graph must be a GraphView. A view of another class under this id throws
			// ClassCastException on assignment.
			GraphView graphSpeedDw = ViewBindings.findChildViewById(rootView, id);
			if (graphSpeedDw == null) {
				break missingId;
			}
			
			id = R.id.test_view;
			// Typed as View, so any view class with this id is accepted. Only its absence fails.
			View testView = ViewBindings.findChildViewById(rootView, id);
			if (testView == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a LinearLayout.
			return new TestuiActivityBinding((LinearLayout) rootView, dbgButtonTestgraph,
					dbgButtonTestlasttests, graphSpeedDw, testView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
