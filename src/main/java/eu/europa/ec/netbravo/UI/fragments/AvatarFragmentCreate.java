/*
 * Lets a user create an avatar account. The create button reads the username, password and
 * association checkbox into a form bean and checks that the username has at least 4 characters and
 * the password at least 8. It then adds the current avatar bitmap and passes the bean to the
 * listener as a create operation.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.AvatarFormBean;

import java.util.concurrent.TimeoutException;

public class AvatarFragmentCreate extends AvatarFragmentBase {

    /**
     * Kept as a field, so values set by an earlier click remain in the bean for later clicks.
     */
    private final AvatarFormBean bean = new AvatarFormBean();


    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_create, container, false);

        // Binds the shared avatar image and its picker before the create button is wired up.
        initializeBaseView(view);
        Button btnCreate = view.findViewById(R.id.fragment_avatar_button_create);
        if (btnCreate != null) {
            btnCreate.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getView() != null) {
                                TextView username = getView().findViewById(R.id.fragment_avatar_username);
                                // A field missing from the layout skips its check and leaves the
                                // bean value unchanged.
                                if (username != null) {
                                    String strUserName = username.getText().toString();
                                    // For example, "abc" (3 characters) shows the warning, and the
                                    // return stops before the password check or any listener call.
                                    if (strUserName.length() < 4) {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                        dialog.setTitle(getString(R.string.fragment_avatar_warning_title))
                                                .setMessage(getString(R.string.fragment_avatar_message_user_length))
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    // The OK button only closes the dialog; the user
                                                    // corrects the field and taps create again.
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                        return;
                                    }
                                    bean.setAvatarUserName(strUserName);
                                }

                                TextView password = getView().findViewById(R.id.fragment_avatar_password);
                                if (password != null) {
                                    String strPassword = password.getText().toString();
                                    // An 8-character password such as "abcdefgh" passes; 7
                                    // characters stop the submission here.
                                    if (strPassword.length() < 8) {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                        dialog.setTitle(getString(R.string.fragment_avatar_warning_title))
                                                .setMessage(getString(R.string.fragment_avatar_message_password_length))
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                        return;
                                    }
                                    bean.setAvatarPassword(strPassword);
                                }

                                CheckBox chkAssociate = getView().findViewById(R.id.fragment_avatar_associate);
                                if (chkAssociate != null)
                                    bean.setAvatarAssociatePast(chkAssociate.isChecked());
                            }

                            // Without a listener the bean is filled but sent nowhere.
                            if (listener != null) {
                                bean.setAvatarImage(listener.getAvatarBitmap());
                                try {
                                    listener.stateChanged(IAvatarFragmentStateListener.Operation.CreateOperation, bean);
                                } catch (TimeoutException e) {
                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                                            getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        }
                    }
            );
        }

        return view;
    }


    @Override
    public void initializeListenerForInstance(IAvatarFragmentStateListener _listener) {

    }

}
