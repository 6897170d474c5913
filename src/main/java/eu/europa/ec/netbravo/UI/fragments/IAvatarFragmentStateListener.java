package eu.europa.ec.netbravo.UI.fragments;

import android.graphics.Bitmap;

import eu.europa.ec.netbravo.beans.AvatarFormBean;
import eu.europa.ec.netbravo.utils.Avatar;

import java.util.concurrent.TimeoutException;

/**
 * Interface from which the state of the AvatarFormFragment is transmitted to its containing Activity.
 * This interface is needed for an Activity containing an AvatarFormFragment. This avatar form
 * is quite independent from the user interface of the containing Activity and the contract of
 * this interface helps deal with the operations of the AvatarFormFragment as on a contract-based interface.
 *
 */
public interface IAvatarFragmentStateListener {
    /**
     * Enum specifying operations of the AvatarFormFragment.
     *
     */
    enum Operation {
        /**
         * stateChanged receives the constant of the form action that has just finished, so the
         * containing activity can refresh its own interface.
         */
        LoginOperation, LogoutOperation, CreateOperation, UpdateOperation, RefreshOperation, DeleteOperation;
    }

    /**
     * Method called after an Operation on the hosted form, via the AvatarFormFragment. The container
     * activity can update its user interface in consequence.
     *
     * @param operation The affected Operation.
     * @param container The container of the newly created Avatar.
     * @throws TimeoutException
     */
    void stateChanged(Operation operation, AvatarFormBean container) throws TimeoutException;

    /**
     * Returns an avatar for display in the caller activity.
     */
    Avatar getAvatar();

    /**
     * Returns the Bitmap containing the avatar image.
     */
    Bitmap getAvatarBitmap();
}
