package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Holds the LinearLayout root of keyguard_layout and its one required child, imageView2.
 */
public final class KeyguardLayoutBinding implements ViewBinding {
	/**
	 * The root view, {@code LinearLayout}.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final ImageView imageView2;
	
	private KeyguardLayoutBinding(@NonNull LinearLayout rootView,
			@NonNull ImageView imageView2) {
		this.rootView = rootView;
		this.imageView2 = imageView2;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code KeyguardLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code KeyguardLayoutBinding}.
	 */
	@NonNull
	public static KeyguardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
		return KeyguardLayoutBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code KeyguardLayoutBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code KeyguardLayoutBinding}.
	 */
	@NonNull
	public static KeyguardLayoutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done separately, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.keyguard_layout, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return KeyguardLayoutBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code KeyguardLayoutBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code KeyguardLayoutBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static KeyguardLayoutBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// The block is left normally only by the return. A failed lookup breaks out with id still
		// set to that view's id, so the exception names it.
		missingId: {
			id = R.id.imageView2;
			// A view with this id that is not an ImageView throws ClassCastException on
			// assignment, not NullPointerException.
			ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
			if (imageView2 == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a LinearLayout.
			return new KeyguardLayoutBinding((LinearLayout) rootView, imageView2);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
