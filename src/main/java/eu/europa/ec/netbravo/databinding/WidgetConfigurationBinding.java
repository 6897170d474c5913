package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Holds the LinearLayout root of widget_configuration and eleven required descendants: nine
 * ImageViews, the save button and a ScrollView. A binding exists only when all eleven are found.
 */
public final class WidgetConfigurationBinding implements ViewBinding {
	/**
	 * The root view, {@code LinearLayout}.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final ImageView imageView;
	
	@NonNull
	public final ImageView instructionIdle;
	
	@NonNull
	public final ImageView instructionLevel1;
	
	@NonNull
	public final ImageView instructionLevel2;
	
	@NonNull
	public final ImageView instructionLevel3;
	
	@NonNull
	public final ImageView instructionLevel4;
	
	@NonNull
	public final ImageView instructionLevel5;
	
	@NonNull
	public final ImageView instructionMeasuring;
	
	@NonNull
	public final ImageView instructionUpload;
	
	@NonNull
	public final Button saveButton;
	
	@NonNull
	public final ScrollView scrollView3;
	
	private WidgetConfigurationBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView imageView, @NonNull ImageView instructionIdle,
			@NonNull ImageView instructionLevel1, @NonNull ImageView instructionLevel2,
			@NonNull ImageView instructionLevel3, @NonNull ImageView instructionLevel4,
			@NonNull ImageView instructionLevel5, @NonNull ImageView instructionMeasuring,
			@NonNull ImageView instructionUpload, @NonNull Button saveButton,
			@NonNull ScrollView scrollView3) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.instructionIdle = instructionIdle;
		this.instructionLevel1 = instructionLevel1;
		this.instructionLevel2 = instructionLevel2;
		this.instructionLevel3 = instructionLevel3;
		this.instructionLevel4 = instructionLevel4;
		this.instructionLevel5 = instructionLevel5;
		this.instructionMeasuring = instructionMeasuring;
		this.instructionUpload = instructionUpload;
		this.saveButton = saveButton;
		this.scrollView3 = scrollView3;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code WidgetConfigurationBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code WidgetConfigurationBinding}.
	 */
	@NonNull
	public static WidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
		return WidgetConfigurationBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code WidgetConfigurationBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code WidgetConfigurationBinding}.
	 */
	@NonNull
	public static WidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root rather than parent.
		View root = inflater.inflate(R.layout.widget_configuration, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return WidgetConfigurationBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code WidgetConfigurationBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code WidgetConfigurationBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static WidgetConfigurationBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view. With instruction_level3
		// and save_button both missing, only instruction_level3 is named. Adding or reordering
		// steps changes which id is reported first.
		missingId: {
			id = R.id.imageView;
			// The nine image lookups each cast to ImageView. A view under one of these ids with
			// another class throws ClassCastException on assignment.
			ImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null) {
				break missingId;
			}
			
			id = R.id.instruction_idle;
			ImageView instructionIdle = ViewBindings.findChildViewById(rootView, id);
			if (instructionIdle == null) {
				break missingId;
			}
			
			id = R.id.instruction_level1;
			ImageView instructionLevel1 = ViewBindings.findChildViewById(rootView, id);
			if (instructionLevel1 == null) {
				break missingId;
			}
			
			id = R.id.instruction_level2;
			ImageView instructionLevel2 = ViewBindings.findChildViewById(rootView, id);
			if (instructionLevel2 == null) {
				break missingId;
			}
			
			id = R.id.instruction_level3;
			ImageView instructionLevel3 = ViewBindings.findChildViewById(rootView, id);
			if (instructionLevel3 == null) {
				break missingId;
			}
			
			id = R.id.instruction_level4;
			ImageView instructionLevel4 = ViewBindings.findChildViewById(rootView, id);
			if (instructionLevel4 == null) {
				break missingId;
			}
			
			id = R.id.instruction_level5;
			ImageView instructionLevel5 = ViewBindings.findChildViewById(rootView, id);
			if (instructionLevel5 == null) {
				break missingId;
			}
			
			id = R.id.instruction_measuring;
			ImageView instructionMeasuring = ViewBindings.findChildViewById(rootView, id);
			if (instructionMeasuring == null) {
				break missingId;
			}
			
			id = R.id.instruction_upload;
			ImageView instructionUpload = ViewBindings.findChildViewById(rootView, id);
			if (instructionUpload == null) {
				break missingId;
			}
			
			id = R.id.save_button;
			// Must be a Button. A plain View or ImageView under this id fails the cast on
			// assignment.
			Button saveButton = ViewBindings.findChildViewById(rootView, id);
			if (saveButton == null) {
				break missingId;
			}
			
			id = R.id.scrollView3;
			// Must be a ScrollView. Other scrolling containers under this id fail the cast on
			// assignment.
			ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
			if (scrollView3 == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a LinearLayout. This is checked only
			// after all eleven children are found.
			return new WidgetConfigurationBinding((LinearLayout) rootView, imageView,
					instructionIdle, instructionLevel1, instructionLevel2, instructionLevel3,
					instructionLevel4, instructionLevel5, instructionMeasuring, instructionUpload,
					saveButton, scrollView3);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
