package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Holds the FrameLayout root of widget_layout, three TextViews and two ImageViews. widgetAllLayout
 * is the root itself, not a separate child.
 */
public final class WidgetLayoutBinding implements ViewBinding {
	/**
	 * The root view, {@code FrameLayout}.
	 */
	@NonNull
	private final FrameLayout rootView;
	
	@NonNull
	public final TextView appwidgetInfoOne;
	
	@NonNull
	public final TextView appwidgetInfoTwo;
	
	@NonNull
	public final TextView appwidgetPower;
	
	@NonNull
	public final ImageView iconImage;
	
	@NonNull
	public final ImageView strengthImage;
	
	@NonNull
	public final FrameLayout widgetAllLayout;
	
	private WidgetLayoutBinding(@NonNull FrameLayout rootView,
			@NonNull TextView appwidgetInfoOne, @NonNull TextView appwidgetInfoTwo,
			@NonNull TextView appwidgetPower, @NonNull ImageView iconImage,
			@NonNull ImageView strengthImage, @NonNull FrameLayout widgetAllLayout) {
		this.rootView = rootView;
		this.appwidgetInfoOne = appwidgetInfoOne;
		this.appwidgetInfoTwo = appwidgetInfoTwo;
		this.appwidgetPower = appwidgetPower;
		this.iconImage = iconImage;
		this.strengthImage = strengthImage;
		this.widgetAllLayout = widgetAllLayout;
	}
	
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code WidgetLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code WidgetLayoutBinding}.
	 */
	@NonNull
	public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return WidgetLayoutBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code WidgetLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code WidgetLayoutBinding}.
	 */
	@NonNull
	public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.widget_layout, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return WidgetLayoutBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code WidgetLayoutBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code WidgetLayoutBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static WidgetLayoutBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view. If info_two and
		// strength_image are both missing, only appwidget_info_two is named.
		missingId: {
			id = R.id.appwidget_info_one;
			// A view with this id that is not a TextView throws ClassCastException on assignment.
			TextView appwidgetInfoOne = ViewBindings.findChildViewById(rootView, id);
			if (appwidgetInfoOne == null) {
				break missingId;
			}
			
			id = R.id.appwidget_info_two;
			TextView appwidgetInfoTwo = ViewBindings.findChildViewById(rootView, id);
			if (appwidgetInfoTwo == null) {
				break missingId;
			}
			
			id = R.id.appwidget_power;
			TextView appwidgetPower = ViewBindings.findChildViewById(rootView, id);
			if (appwidgetPower == null) {
				break missingId;
			}
			
			id = R.id.icon_image;
			ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
			if (iconImage == null) {
				break missingId;
			}
			
			id = R.id.strength_image;
			ImageView strengthImage = ViewBindings.findChildViewById(rootView, id);
			if (strengthImage == null) {
				break missingId;
			}
			
			// The outer layout is the root view, so it is cast rather than looked up. Because this
			// comes after the child lookups, a missing child is reported before a wrong root type.
			FrameLayout widgetAllLayout = (FrameLayout) rootView;
			
			return new WidgetLayoutBinding((FrameLayout) rootView, appwidgetInfoOne,
					appwidgetInfoTwo, appwidgetPower, iconImage, strengthImage, widgetAllLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
