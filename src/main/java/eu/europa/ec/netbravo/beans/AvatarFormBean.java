/*
 * Holds the values of the avatar form: user name, password, avatarAssociatePast flag and image.
 * The name and password getters return trimmed text, so spaces typed around them are dropped. Null
 * stays null. The stored fields keep the untrimmed text.
 */
package eu.europa.ec.netbravo.beans;

import android.graphics.Bitmap;

public class AvatarFormBean {
    private String avatarUserName;
    private boolean avatarAssociatePast;
    private String avatarPassword;
    private Bitmap avatarImage;

    public String getAvatarUserName() {
        // Trimming happens on each read, so setting "  bob " returns "bob".
        if (avatarUserName != null) {
            return avatarUserName.trim();
        }

        return null;
    }

    public void setAvatarUserName(String avatarUserName) {
        this.avatarUserName = avatarUserName;
    }

    public boolean isAvatarAssociatePast() {
        return avatarAssociatePast;
    }

    public void setAvatarAssociatePast(boolean avatarAssociatePast) {
        this.avatarAssociatePast = avatarAssociatePast;
    }

    public String getAvatarPassword() {
        if (avatarPassword != null) {
            return avatarPassword.trim();
        }

        return null;
    }

    public void setAvatarPassword(String avatarPassword) {
        this.avatarPassword = avatarPassword;
    }

    public Bitmap getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(Bitmap avatarImage) {
        this.avatarImage = avatarImage;
    }
}
