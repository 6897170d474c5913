/*
 * Shared avatar-image behaviour for the avatar fragments. A subclass calls initializeBaseView from
 * its view creation to bind the image view; tapping the image opens a camera or gallery choice,
 * and the listener supplies the current bitmap. setListener and initializeBaseView each fill the
 * image, so the bitmap appears whichever of the two runs first.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;

public abstract class AvatarFragmentBase extends Fragment {

    /**
     * CAMERA and IMAGES are the item positions in the pickchoices array shown by the chooser
     * dialog.
     */
    public static final int CAMERA = 0;
    public static final int IMAGES = 1;
    public static final int IMAGE_PICKER_SELECT = 2;
    public static final int REQUEST_CROP_ICON = 3;
    /**
     * Request codes go to the host activity's result handling, because the activity starts the
     * intents; setImage lets the activity push the chosen bitmap back.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    protected IAvatarFragmentStateListener listener;

    protected ImageView imgAvatar;

    /**
     * If the view already exists, the listener's bitmap is shown right away; if not,
     * initializeBaseView picks it up later.
     */
    public void setListener(IAvatarFragmentStateListener _listener) {
        listener = _listener;

        // Subclasses get their hook before the image is refreshed.
        initializeListenerForInstance(listener);

        if ((imgAvatar != null) && (listener != null)) {
            Bitmap avatar = listener.getAvatarBitmap();
            if (avatar != null)
                imgAvatar.setImageBitmap(avatar);
        }
    }

    protected void initializeBaseView(View view) {
        imgAvatar = view.findViewById(R.id.fragment_avatar_image);
        if (imgAvatar != null) {
            // With no listener the image is left as the layout defines it; with a listener that
            // has no bitmap, the placeholder drawable is shown.
            if (listener != null) {
                if (listener.getAvatarBitmap() != null)
                    imgAvatar.setImageBitmap(listener.getAvatarBitmap());
                else
                    imgAvatar.setImageResource(R.drawable.avatar_background);

            }
        }

        if (imgAvatar != null) {
            imgAvatar.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setTitle(R.string.fragment_avatar_image_pickchoice)
                                    .setItems(R.array.pickchoices, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == CAMERA) {
                                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // Starts the intent only when some activity can
                                                // handle it; otherwise the choice does nothing.
                                                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                    getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                                }
                                            } else if (which == IMAGES) {
                                                Intent imageGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                if (imageGalleryIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                                    getActivity().startActivityForResult(imageGalleryIntent, IMAGE_PICKER_SELECT);
                                                }
                                            }
                                        }
                                    });
                            AlertDialog dlg = dialog.create();
                            dlg.show();
                        }
                    }
            );

        }
    }

    public void setImage(Bitmap bmiBitmap) {
        // Requires initializeBaseView to have bound imgAvatar first.
        imgAvatar.setImageBitmap(bmiBitmap);
    }

    public abstract void initializeListenerForInstance(IAvatarFragmentStateListener _listener);

}
