package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.glib.WifiGraph;

/**
 * Binding for a layout made of a single WifiGraph, which is also the root, so rootView and wg
 * always refer to the same object.
 */
public final class FragmentWifigraphSimpleBinding implements ViewBinding {
	/**
	 * The root view, {@code WifiGraph}.
	 */
	@NonNull
	private final WifiGraph rootView;
	
	@NonNull
	public final WifiGraph wg;
	
	private FragmentWifigraphSimpleBinding(@NonNull WifiGraph rootView,
			@NonNull WifiGraph wg) {
		this.rootView = rootView;
		this.wg = wg;
	}
	
	@Override
	@NonNull
	public WifiGraph getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code FragmentWifigraphSimpleBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code FragmentWifigraphSimpleBinding}.
	 */
	@NonNull
	public static FragmentWifigraphSimpleBinding inflate(@NonNull LayoutInflater inflater) {
		return FragmentWifigraphSimpleBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code FragmentWifigraphSimpleBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code FragmentWifigraphSimpleBinding}.
	 */
	@NonNull
	public static FragmentWifigraphSimpleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching
		// happens below, so that inflate returns the layout root rather than parent.
		View root = inflater.inflate(R.layout.fragment_wifigraph_simple, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return FragmentWifigraphSimpleBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code FragmentWifigraphSimpleBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code FragmentWifigraphSimpleBinding}.
	 * @throws NullPointerException if {@code rootView} is {@code null}.
	 */
	@NonNull
	public static FragmentWifigraphSimpleBinding bind(@NonNull View rootView) {
		// A cast lets null through, so without this check a null root would be stored silently.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// Throws ClassCastException if the root is not a WifiGraph.
		WifiGraph wg = (WifiGraph) rootView;
		
		return new FragmentWifigraphSimpleBinding((WifiGraph) rootView, wg);
	}
}
