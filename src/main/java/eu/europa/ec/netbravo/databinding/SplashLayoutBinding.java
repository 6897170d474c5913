package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Holds the FrameLayout root of splash_layout and eight required descendants. A binding is only
 * built when all eight are present, so every public field is non-null.
 */
public final class SplashLayoutBinding implements ViewBinding {
	/**
	 * The root view, {@code FrameLayout}.
	 */
	@NonNull
	private final FrameLayout rootView;
	
	@NonNull
	public final TextView splashAppname;
	
	@NonNull
	public final CheckBox splashDisclaimerCheck;
	
	@NonNull
	public final WebView splashDisclaimerContent;
	
	@NonNull
	public final LinearLayout splashDisclaimerParent;
	
	@NonNull
	public final ImageView splashImage;
	
	@NonNull
	public final Button splashNext;
	
	@NonNull
	public final LinearLayout splashProgress;
	
	@NonNull
	public final TextView splashSomeText;
	
	private SplashLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView splashAppname,
			@NonNull CheckBox splashDisclaimerCheck, @NonNull WebView splashDisclaimerContent,
			@NonNull LinearLayout splashDisclaimerParent, @NonNull ImageView splashImage,
			@NonNull Button splashNext, @NonNull LinearLayout splashProgress,
			@NonNull TextView splashSomeText) {
		this.rootView = rootView;
		this.splashAppname = splashAppname;
		this.splashDisclaimerCheck = splashDisclaimerCheck;
		this.splashDisclaimerContent = splashDisclaimerContent;
		this.splashDisclaimerParent = splashDisclaimerParent;
		this.splashImage = splashImage;
		this.splashNext = splashNext;
		this.splashProgress = splashProgress;
		this.splashSomeText = splashSomeText;
	}
	
	@Override
	@NonNull
	public FrameLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code SplashLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code SplashLayoutBinding}.
	 */
	@NonNull
	public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return SplashLayoutBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code SplashLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code SplashLayoutBinding}.
	 */
	@NonNull
	public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.splash_layout, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return SplashLayoutBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code SplashLayoutBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code SplashLayoutBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static SplashLayoutBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view. With splash_image and
		// splash_next both missing, only splash_image is reported. Reordering the steps changes
		// which id the error names.
		missingId: {
			id = R.id.splash_appname;
			// Each lookup is typed by its variable. A view with the right id but another class,
			// for example a TextView where CheckBox is expected, throws ClassCastException on
			// assignment.
			TextView splashAppname = ViewBindings.findChildViewById(rootView, id);
			if (splashAppname == null) {
				break missingId;
			}
			
			id = R.id.splash_disclaimerCheck;
			CheckBox splashDisclaimerCheck = ViewBindings.findChildViewById(rootView, id);
			if (splashDisclaimerCheck == null) {
				break missingId;
			}
			
			id = R.id.splash_disclaimerContent;
			// The disclaimer content must be a WebView. Any other view type under this id fails
			// the cast on assignment.
			WebView splashDisclaimerContent = ViewBindings.findChildViewById(rootView, id);
			if (splashDisclaimerContent == null) {
				break missingId;
			}
			
			id = R.id.splash_disclaimerParent;
			LinearLayout splashDisclaimerParent = ViewBindings.findChildViewById(rootView, id);
			if (splashDisclaimerParent == null) {
				break missingId;
			}
			
			id = R.id.splash_image;
			ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
			if (splashImage == null) {
				break missingId;
			}
			
			id = R.id.splash_next;
			Button splashNext = ViewBindings.findChildViewById(rootView, id);
			if (splashNext == null) {
				break missingId;
			}
			
			id = R.id.splash_progress;
			LinearLayout splashProgress = ViewBindings.findChildViewById(rootView, id);
			if (splashProgress == null) {
				break missingId;
			}
			
			id = R.id.splash_someText;
			TextView splashSomeText = ViewBindings.findChildViewById(rootView, id);
			if (splashSomeText == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a FrameLayout.
			return new SplashLayoutBinding((FrameLayout) rootView, splashAppname,
					splashDisclaimerCheck, splashDisclaimerContent, splashDisclaimerParent,
					splashImage, splashNext, splashProgress, splashSomeText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
