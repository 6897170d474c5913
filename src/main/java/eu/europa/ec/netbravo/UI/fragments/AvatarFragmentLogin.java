/*
 * Reads the username, password and associate checkbox from the login layout, rejects values that
 * are too short with an alert dialog, and sends LoginOperation with the filled bean to the
 * listener. Checks run username first, then password, and the first failure returns before
 * anything is stored for later fields or sent. A TimeoutException from stateChanged shows a long
 * toast with the network authentication error message.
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

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.AvatarFormBean;

import java.util.concurrent.TimeoutException;

/**
 * Login form for the avatar: validates the username and password length
 * and passes the form values to the listener
 */
public class AvatarFragmentLogin extends AvatarFragmentBase {

    // The bean to receive the forms details
    private final AvatarFormBean bean = new AvatarFormBean();

    /**
     * Left empty, so assigning a listener needs no extra setup here.
     */
    @Override
    public void initializeListenerForInstance(IAvatarFragmentStateListener listener) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_avatar_login, container, false);

        // Get imgAvatar
        initializeBaseView(v);

        //Initialize the login button
        Button btnLogin = v.findViewById(R.id.fragment_avatar_button_login);
        if (btnLogin != null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click parameter v is the button, so the form root comes from getView();
                    // when that is null, no checks run and the bean is sent with whatever earlier
                    // clicks stored.
                    View view = getView();
                    if (view != null) {
                        TextView textUser = getView().findViewById(R.id.fragment_avatar_username);
                        TextView textPassword = getView().findViewById(R.id.fragment_avatar_password);

                        // A missing username field skips the check and leaves the username from
                        // earlier clicks in the bean.
                        if (textUser != null) {
                            String username = textUser.getText().toString();
                            // Needs at least 4 characters of raw, untrimmed text: "abc" (3) shows
                            // the alert and "abcd" (4) passes, and spaces count toward the length.
                            if (username.length() < 4) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(getString(R.string.fragment_avatar_warning_title))
                                        .setMessage(getString(R.string.fragment_avatar_message_user_length))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            // The OK handler is empty; the button only closes the
                                            // alert.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();

                                // Nothing is sent, and the password and checkbox are not read on
                                // this click.
                                return;
                            } else
                                bean.setAvatarUserName(username);
                        }

                        if (textPassword != null) {
                            String password = textPassword.getText().toString();
                            // Needs at least 8 characters: "1234567" (7) is rejected and
                            // "12345678" passes.
                            if (password.length() < 8) {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(getString(R.string.fragment_avatar_warning_title))
                                        .setMessage(getString(R.string.fragment_avatar_message_password_length))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();

                                // The username was already written into the bean on this click, so
                                // it stays there even though nothing is sent.
                                return;
                            } else
                                bean.setAvatarPassword(password);
                        }

                        CheckBox chkAssociate = view.findViewById(R.id.fragment_avatar_associate);
                        if (chkAssociate != null) {
                            // An unchecked box stores false, so each click overwrites the flag
                            // from earlier clicks.
                            bean.setAvatarAssociatePast(chkAssociate.isChecked());
                        }
                    }


                    // Without a listener the checked values stay in the bean but nothing is sent.
                    if (listener != null) {
                        try {
                            listener.stateChanged(IAvatarFragmentStateListener.Operation.LoginOperation, bean);
                        } catch (TimeoutException ex) {
                            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.fragment_avatar_message_neterror_auth), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        return v;
    }
}
