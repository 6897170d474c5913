package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Holds the DrawerLayout root of mainactivity_layout. drawerLayout is the root itself, while
 * layoutMain and mainScene are required descendants.
 */
public final class MainactivityLayoutBinding implements ViewBinding {
	/**
	 * The root view, {@code DrawerLayout}.
	 */
	@NonNull
	private final DrawerLayout rootView;
	
	@NonNull
	public final DrawerLayout drawerLayout;
	
	@NonNull
	public final LinearLayout layoutMain;
	
	@NonNull
	public final FrameLayout mainScene;
	
	private MainactivityLayoutBinding(@NonNull DrawerLayout rootView,
			@NonNull DrawerLayout drawerLayout, @NonNull LinearLayout layoutMain,
			@NonNull FrameLayout mainScene) {
		this.rootView = rootView;
		this.drawerLayout = drawerLayout;
		this.layoutMain = layoutMain;
		this.mainScene = mainScene;
	}
	
	@Override
	@NonNull
	public DrawerLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code MainactivityLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code MainactivityLayoutBinding}.
	 */
	@NonNull
	public static MainactivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return MainactivityLayoutBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code MainactivityLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code MainactivityLayoutBinding}.
	 */
	@NonNull
	public static MainactivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.mainactivity_layout, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return MainactivityLayoutBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code MainactivityLayoutBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code MainactivityLayoutBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static MainactivityLayoutBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		missingId: {
			// The drawer is the root view, so it is taken by cast rather than looked up. A root of
			// another type throws ClassCastException before any child is checked.
			DrawerLayout drawerLayout = (DrawerLayout) rootView;
			
			// Children are checked in this order. If both are missing, only layout_main is
			// reported.
			id = R.id.layout_main;
			LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
			if (layoutMain == null) {
				break missingId;
			}
			
			id = R.id.main_scene;
			// A view with this id that is not a FrameLayout throws ClassCastException on
			// assignment.
			FrameLayout mainScene = ViewBindings.findChildViewById(rootView, id);
			if (mainScene == null) {
				break missingId;
			}
			
			return new MainactivityLayoutBinding((DrawerLayout) rootView, drawerLayout, layoutMain,
					mainScene);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
