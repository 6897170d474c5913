package eu.europa.ec.netbravo.UI.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import eu.europa.ec.netbravo.R;

/**
 * Dialog window to confirm data delete
 */
public class ConfirmDeleteFragment extends DialogFragment {

	/**
	 * Internal interface for the instances that want to receive events from this class
	 */
	public interface ConfirmDeleteListener {
		void onDialogPositiveClick(DialogFragment dialog);
		void onDialogNegativeClick(DialogFragment dialog);
	}

	ConfirmDeleteListener listener;

	public void setListener(ConfirmDeleteListener l) {
		this.listener = l;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The listener must be set before a button is pressed; otherwise the click throws a
		// NullPointerException.
		builder.setMessage(R.string.data_management_confirm_delete_text)
				.setTitle(R.string.data_management_confirm_delete_title)
				.setPositiveButton(R.string.data_management_confirm_delete_delete, new DialogInterface.OnClickListener() {
					// The dialog fragment itself is passed, so one listener can tell which dialog
					// sent the event.
					public void onClick(DialogInterface dialog, int id) {
						// Send the positive button event back to the listener
						listener.onDialogPositiveClick(ConfirmDeleteFragment.this);
					}
				})
				.setNegativeButton(R.string.data_management_confirm_delete_cancel, new DialogInterface.OnClickListener() {
					// Cancelling sends the negative event only; dismissing the dialog in another
					// way sends no event.
					public void onClick(DialogInterface dialog, int id) {
						// Send the negative button event back to the listener
						listener.onDialogNegativeClick(ConfirmDeleteFragment.this);
					}
				});
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
