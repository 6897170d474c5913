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
 * Holds the LinearLayout root of message_activity and its two required TextViews, messageText and
 * messageTitle.
 */
public final class MessageActivityBinding implements ViewBinding {
	/**
	 * The root view, {@code LinearLayout}.
	 */
	@NonNull
	private final LinearLayout rootView;
	
	@NonNull
	public final TextView messageText;
	
	@NonNull
	public final TextView messageTitle;
	
	private MessageActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
			@NonNull TextView messageTitle) {
		this.rootView = rootView;
		this.messageText = messageText;
		this.messageTitle = messageTitle;
	}
	
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
	
	/**
	 * Inflates a new instance of {@code MessageActivityBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @return A new instance of {@code MessageActivityBinding}.
	 */
	@NonNull
	public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return MessageActivityBinding.inflate(inflater, null, false);
	}
	
	/**
	 * Inflates a new instance of {@code MessageActivityBinding} from the given
	 * {@code LayoutInflater}.
	 *
	 * @param inflater The {@code LayoutInflater} used to inflate the instance of this layout.
	 * @param parent The optional parent to be used for the inflated views; additionally, whether
	 * to attach the inflated hierarchy to it, depending on the value of {@code attachToParent}.
	 * @param attachToParent If {@code true} the inflated views will be attached to {@code parent}.
	 * @return A new instance of {@code MessageActivityBinding}.
	 */
	@NonNull
	public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is passed only so the root's layout parameters resolve against it. Attaching is
		// done below, so the returned view is the layout root.
		View root = inflater.inflate(R.layout.message_activity, parent, false);
		if (attachToParent) {
			// attachToParent set to true needs a non-null parent, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return MessageActivityBinding.bind(root);
	}
	
	/**
	 * Binds the provided {@code rootView} into a new instance of {@code MessageActivityBinding}.
	 *
	 * @param rootView The root view of the inflated layout.
	 * @return A new instance of {@code MessageActivityBinding}.
	 * @throws NullPointerException if a required child view is missing.
	 */
	@NonNull
	public static MessageActivityBinding bind(@NonNull View rootView) {
		// A missing child view leaves the block with its id for the error message.
		int id;
		// Lookups run in field order and stop at the first missing view. If both are missing, only
		// message_text is named in the exception.
		missingId: {
			id = R.id.message_text;
			// A view with this id that is not a TextView throws ClassCastException on assignment.
			TextView messageText = ViewBindings.findChildViewById(rootView, id);
			if (messageText == null) {
				break missingId;
			}
			
			id = R.id.message_title;
			TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
			if (messageTitle == null) {
				break missingId;
			}
			
			// Throws ClassCastException if the root is not a LinearLayout.
			return new MessageActivityBinding((LinearLayout) rootView, messageText, messageTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
