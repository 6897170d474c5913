/*
 * Shows the current avatar's form, keeps an AvatarFormBean in step with it, and turns each button
 * into an Operation sent to the listener through stateChanged. onResume asks the listener for the
 * avatar, and fillFormWithAvatarInfo copies its trimmed username and icon into both the bean and
 * the views. Update adds the typed password, the associate flag and the listener's current bitmap
 * before sending. Delete first shows a ConfirmDeleteAvatarFragment, whose positive click calls
 * back into this fragment to send DeleteOperation. Every stateChanged call catches
 * TimeoutException and shows a long toast with the network authentication error message.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.AvatarFormBean;
import eu.europa.ec.netbravo.utils.Avatar;

import java.util.concurrent.TimeoutException;

public class AvatarFragmentDetail extends AvatarFragmentBase implements ConfirmDeleteAvatarFragment.ConfirmDeleteListener {

    /**
     * Shared by all four actions and refilled on each resume, so Logout, Refresh and Delete send
     * whatever username and image the last fill or update stored, not a fresh read of the form.
     */
    AvatarFormBean bean = new AvatarFormBean();

    /**
     * Left empty, so this fragment does no extra setup when a listener is assigned.
     */
    @Override
    public void initializeListenerForInstance(IAvatarFragmentStateListener listener) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_avatar_detail, container, false);

        // Get imgAvatar
        initializeBaseView(v);

        // Initialize the logout button
        Button btnLogout = v.findViewById(R.id.fragment_avatar_button_logout);
        if (btnLogout != null) {
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click does nothing at all.
                    if (listener != null) {
                        try {
                            listener.stateChanged(IAvatarFragmentStateListener.Operation.LogoutOperation, bean);
                        } catch (TimeoutException ex) {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        // Set the delete button function
        Button btnDelete = v.findViewById(R.id.fragment_avatar_button_delete);
        if (btnDelete != null) {

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The dialog is only created when a listener exists; its positive button
                        // leads to onDialogPositiveClick, which sends DeleteOperation with the
                        // bean.
                        ConfirmDeleteAvatarFragment dialog = new ConfirmDeleteAvatarFragment();

                        // Makes this fragment receive the dialog's positive and negative clicks.
                        dialog.setListener(AvatarFragmentDetail.this);

                        dialog.show(requireActivity().getSupportFragmentManager(), "ConfirmDeleteAvatarFragment");
                    }
                }
            });
        }

        // Update button sends the form values to the listener
        Button btnUpdate = v.findViewById(R.id.fragment_avatar_button_update);
        if (btnUpdate != null) {
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Capture the values of the form fields
                    View view = getView();

                    if(view != null) {
                        TextView etPassword = view.findViewById(R.id.fragment_avatar_password);
                        if(etPassword != null){
                            // Only the password and the associate flag come from the form; the
                            // username stays as fillFormWithAvatarInfo stored it.
                            bean.setAvatarPassword(etPassword.getText().toString());
                        }

                        CheckBox chkAssociate = view.findViewById(R.id.fragment_avatar_associate);
                        if(chkAssociate != null){
                            bean.setAvatarAssociatePast(chkAssociate.isChecked());
                        }
                    }

                    // The image is captured from the listener only when a listener is set.
                    if (listener != null) {
                        // Capture the image avatar from the avatar capture
                        bean.setAvatarImage(listener.getAvatarBitmap());

                        try {
                            listener.stateChanged(IAvatarFragmentStateListener.Operation.UpdateOperation, bean);
                        } catch (TimeoutException ex) {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        // Manages the refresh button
        Button btnRefresh = v.findViewById(R.id.fragment_avatar_button_refresh);
        if (btnRefresh != null) {
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            // Refresh sends the bean as it stands, without reading the form first.
                            listener.stateChanged(IAvatarFragmentStateListener.Operation.RefreshOperation, bean);
                        } catch (TimeoutException ex) {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the form on every resume when the listener is set; assumes getAvatar() returns
        // non-null, since it is dereferenced.
        if (listener != null) {
            fillFormWithAvatarInfo(listener.getAvatar());
        }
    }

    /**
     * Updates the bean even when the view is gone; the widgets are only touched when getView() is
     * non-null. The avatar and its avatarUserName must be non-null, since both are dereferenced.
     */
    public void fillFormWithAvatarInfo(Avatar avatar) {

        // Store the trimmed username in the bean
        bean.setAvatarUserName(avatar.avatarUserName.trim());

        // Store the avatar image in the bean
        bean.setAvatarImage(avatar.getAvatarIcon(true));

        View view = getView();
        if(view != null) {

            TextView username = view.findViewById(R.id.fragment_avatar_username);
            if(username != null) {
                username.setText(avatar.avatarUserName.trim());
            }

            // Update the checkbox according associate past value
            CheckBox chkAssociate = view.findViewById(R.id.fragment_avatar_associate);
            if(chkAssociate != null) {
                // Both the checked state and the label text follow avatarAssociatePast, so the box
                // shows the stored value rather than keeping a user edit across resumes.
                if (avatar.avatarAssociatePast) {
                    chkAssociate.setChecked(true);
                    chkAssociate.setText(getString(R.string.fragment_avatar_associate_previous_display_yes));
                } else {
                    chkAssociate.setChecked(false);
                    chkAssociate.setText(getString(R.string.fragment_avatar_associate_previous_display_no));
                }
            }

            // imgAvatar is null-checked because it may not have been bound to a view.
            if (imgAvatar != null) {
                imgAvatar.setImageBitmap(avatar.getAvatarIcon(true));
            }

        }
    }

    /**
     * Confirmation of delete sends DeleteOperation with the form's bean.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        try {
            // This callback only comes from a dialog that was shown while a listener was set.
            listener.stateChanged(IAvatarFragmentStateListener.Operation.DeleteOperation, bean);
        } catch (TimeoutException ex) {
            Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancelling sends nothing and leaves the bean unchanged.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }
}
