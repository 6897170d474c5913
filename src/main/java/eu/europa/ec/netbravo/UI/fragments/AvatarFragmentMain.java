/*
 * Hosts the avatar account screen. It swaps child fragments according to the login state, runs
 * account operations against the server while a progress dialog is shown, and builds a 72x72
 * avatar image from a camera capture or a gallery pick. Child fragments report user actions
 * through stateChanged. That method dispatches each operation, and the network callbacks write the
 * result into the shared Avatar instance, save it, then dismiss the dialog and rebuild the
 * children with displayState. Image results arrive in onActivityResult: captures and picks go to
 * cropImageIntent, which either offers external crop apps or scales the image locally.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.AvatarFormBean;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.AvatarCheckUsernameResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarInfoResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarLogoutRequest;
import eu.europa.ec.netbravo.utils.Avatar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class AvatarFragmentMain extends Fragment implements IAvatarFragmentStateListener {
	private static final String TAG = AvatarFragmentMain.class.getCanonicalName();
    /**
     * Taken from Avatar.getInstance in onActivityCreated; every operation callback and the crop
     * result read and write login fields and the icon on this object, so it must be set before
     * stateChanged or displayState run.
     */
    private Avatar currentAvatar;
    /**
     * Sent as the device name with create, login and update requests; refreshed each time the view
     * is created.
     */
    private String deviceName;
    /**
     * Created lazily the first time the logged-out state is shown and then reused, keeping its
     * listener, on later logged-out displays.
     */
    AvatarFragmentTabs fragmentTabs;
    /**
     * Replaced by a new instance on every logged-in display; in the logged-out state it is only
     * hidden, not removed.
     */
    AvatarFragmentData fragmentData;
    /**
     * Shown by stateChanged and dismissed by whichever callback finishes the operation; it stays
     * null until the first operation, which is why onPause checks it.
     */
    ProgressDialog pd;

	public AvatarFragmentMain() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Device name is read here, before any operation can be started from the child fragments.
        deviceName = TelephonyHelper.getPhoneName();
        View view = inflater.inflate(R.layout.fragment_avatar, container, false);
        // Cleared with each new view so onPause does nothing until stateChanged shows a dialog for
        // this view.
        pd = null;
        return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The avatar must be loaded before displayState, which branches on its isLoggedIn flag;
        // the child containers already exist because onCreateView has returned the inflated
        // layout.
        currentAvatar = Avatar.getInstance(getActivity());
        displayState();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Dismissing here keeps the dialog from staying on screen while the fragment is paused.
        if (pd != null) {
            pd.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i("Image", "onActivityResult called");

        // Request codes 1 and 2 feed an image into the crop flow, and code 3 stores the finished
        // crop as the avatar icon; any other code, or a result that is not RESULT_OK, is ignored.
        switch (requestCode) {
            // camera capture
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture result carries a bitmap in the "data" extra, which goes into
                    // cropping as is.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    cropImageIntent(photo);
                }

                break;

            // gallery pick
            case 2:

                if (resultCode == Activity.RESULT_OK) {

                    // Gallery picks are resolved to a file path and rotated by their EXIF
                    // orientation before cropping.
                    Bitmap image = getBitmapFromCameraData(data, getActivity());
                    cropImageIntent(image);
                }
                break;


            // crop result
            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    // Crop apps started with "return-data" set to true put the cropped bitmap in
                    // the "data" extra.
                    Bundle extras = data.getExtras();
                    Bitmap photo = (Bitmap) extras.get("data");
                    currentAvatar.setAvatarIcon(photo);
                }
                break;

        }
    }
    /**
     * First writes the bitmap to the public image file, because the crop intent points at that
     * file. If no activity handles the crop action, the image is scaled locally by cropImage.
     * Otherwise a dialog lists each crop app: choosing one starts it with request code 3, and
     * cancelling falls back to the local crop. Any exception is logged and leaves the avatar icon
     * unchanged.
     */
    private void cropImageIntent(final Bitmap bitmap) {
        Avatar.getInstance(getActivity()).savePublicImage(bitmap);
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setType("image/*");

            // Only activities that resolve this exact action and type are offered; an empty list
            // means no crop app is present.
            List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities( intent, 0 );
            int size = list.size();
            if (size == 0) {

                currentAvatar.setAvatarIcon(cropImage(bitmap));
                return;
            } else {
                intent.setData( Uri.fromFile(Avatar.getInstance(getActivity()).getPublicImageFile()));
                // These extras ask for a square 1:1 crop of 72x72 pixels, the same size cropImage
                // produces, returned inline instead of written to a file.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 72);
                intent.putExtra("outputY", 72);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("return-data", true);

                final List<CropOption> cropOptions = new ArrayList<CropOption>();

                for (ResolveInfo res : list ) {
                    CropOption co = new CropOption();
                    co.Title 	 = getActivity().getPackageManager().getApplicationLabel( res.activityInfo.applicationInfo );
                    co.Icon  	 = getActivity().getPackageManager().getApplicationIcon( res.activityInfo.applicationInfo );
                    // Each option gets its own copy of the intent so that setting the explicit
                    // component does not alter the shared template or the other options.
                    co.CropApplication = new Intent(intent);
                    co.CropApplication.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cropOptions.add(co);
                }

                CropOptionAdapter adapter = new CropOptionAdapter(getActivity(), cropOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.fragment_avatar_crop_option_title);
                builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int item ) {
                        // The clicked index maps straight into cropOptions because the adapter
                        // wraps that same list in the same order.
                        getActivity().startActivityForResult( cropOptions.get(item).CropApplication, 3);
                    }
                });

                builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel( DialogInterface dialog ) {
                        // Dismissing the chooser without a choice still gives the user an avatar,
                        // using the local square crop.
                        currentAvatar.setAvatarIcon(cropImage(bitmap));
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
        catch (Exception e){

            Log.e(TAG, "processing capture", e);

        }

    }

    /**
     * One crop app offered in the chooser: its label, its icon, and an explicit intent aimed at
     * its activity.
     */
    class CropOption {
        public CharSequence Title;
        public Drawable 	Icon;
        public Intent 	    CropApplication;
    }

    /**
     * Adapter that draws each crop option as a crop_options_item row, showing its icon and title.
     */
    class CropOptionAdapter extends ArrayAdapter<CropOption> {
        private final List<CropOption> items;
        private final Context context;
        CropOptionAdapter(Context context, List<CropOption> items) {
            super( context, R.layout.crop_options_item, items );
            this.items = items;
            this.context = context;
        }

        /**
         * Reuses convertView when the list supplies one and inflates a new row only when it is
         * null; a null item yields a null view.
         */
        public View getView( int position, View convertView, ViewGroup parent ) {
            if( convertView == null ) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.crop_options_item, null);
            }

            CropOption item = items.get(position);
            if( item != null ) {
                ((ImageView) convertView.findViewById(R.id.crop_application_icon)).setImageDrawable(item.Icon);
                ((TextView) convertView.findViewById(R.id.crop_application_title)).setText(item.Title);
                return convertView;
            }

            return null;
        }
    }



    /**
     * Scales the image so its shorter side becomes 72 and keeps the top-left square of that size.
     * Example: for 200x100, s = 72/100 = 0.72 and side = 100, so the 100x100 region at (0,0)
     * scaled by 0.72 gives 72x72. On success it also deletes the temporary image and sets the
     * avatar icon. An image with a side of 1 or less, or a failed createBitmap, returns the input
     * unchanged.
     */
    private Bitmap cropImage(Bitmap bitmap) {

        Matrix m = new Matrix();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Images with a dimension of 0 or 1 skip scaling and are returned as they are.
        if( width > 1 && height > 1 ) {

            float s;
            if( width > height ) {
                // Dividing by the shorter side makes that side exactly 72 after scaling, so the
                // square cut below fits inside the image.
                s = 72f / height;
            }
            else {
                s = 72f / width;
            }

            m.postScale(s, s);

            try
            {
                width = 72;
                height = 72;

                // The square is measured on the source image; createBitmap applies the scale
                // matrix to that region afterwards.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, side, side, m, true );

                Avatar.getInstance(getActivity()).deleteTemporaryImage();
                Avatar.getInstance(getActivity()).setAvatarIcon(bitmap2);
                return bitmap2;

            }
            catch (Exception ex2)
            {
                return bitmap;
            }
        }
        return bitmap;

    }

    /**
     * Looks up the file path of the picked image through the MediaStore DATA column, reads its
     * EXIF orientation, and returns a rotated copy. Orientation values 3, 6 and 8 map to rotations
     * of 180, 90 and 270 degrees; any other value keeps the identity matrix. If reading EXIF or
     * rotating throws, the file is decoded again without rotation.
     */
    public static Bitmap getBitmapFromCameraData(Intent data, Context context) {

        Uri selectedImage = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();

        try {
            ExifInterface exif = new ExifInterface(picturePath);
            Matrix matrix = new Matrix();
            // A missing orientation tag defaults to 1, which matches no case and so leaves the
            // image unrotated.
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1))
            {
                case 3:
                    matrix.postRotate(180);
                    break;
                case 6:
                    matrix.postRotate(90);
                    break;
                case 8:
                    matrix.postRotate(270);
                    break;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // createBitmap can return the source bitmap itself when no change is needed, so the
            // source is recycled only when a new bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;

        }catch (Exception e){
            e.printStackTrace();

        }

        return BitmapFactory.decodeFile( picturePath );

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the child fragments from the avatar's login state. A logged-in avatar gets a detail
     * header and a new data fragment. A logged-out avatar gets the reused tabs fragment as header,
     * and any existing data fragment is hidden. The commit sits in finally so whatever the
     * transaction already holds is applied even when building it threw, and any exception from
     * commit is ignored.
     */
    private void displayState(){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        try{
            if (currentAvatar.isLoggedIn) {
                AvatarFragmentDetail newFragment = new AvatarFragmentDetail();
                // The header fragments report user actions back to this fragment through
                // stateChanged.
                newFragment.setListener(this);
                ft.replace(R.id.avatar_header, newFragment);
                fragmentData = new AvatarFragmentData();
                ft.replace(R.id.avatar_data, fragmentData);
            } else {
                if (fragmentTabs == null) {
                    fragmentTabs = new AvatarFragmentTabs();
                    fragmentTabs.setListener(this);
                }
                ft.replace(R.id.avatar_header, fragmentTabs);
                if (fragmentData != null) {
                    ft.hide(fragmentData);
                }
            }
        }
        catch (Exception e){
            SmartDebugUtils.logError(TAG, "Error loading details " + e.getLocalizedMessage(), e);
        } finally {
            try {
                ft.commit();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public Bitmap getAvatarBitmap() {
        // Supplies the icon of the loaded avatar to the child fragments.
        return currentAvatar.getAvatarIcon(true);
    }

    @Override
    public Avatar getAvatar() {
        // Looks the instance up again instead of reading currentAvatar.
        return Avatar.getInstance(getActivity());
    }

    /**
     * Shows the progress dialog, then asks Functional to check the session token. The runnable
     * runs the requested operation, and a network error while checking closes the dialog and shows
     * a creation error. When the check call returns false, only a logout is run directly here;
     * other operations run only through the runnable. Each path that ends an operation is expected
     * to dismiss the dialog.
     */
    @Override
    public void stateChanged(final Operation lastOperation, final AvatarFormBean avatarFormBean) throws TimeoutException {

        final Functional functional = Functional.Instance(getActivity());
        pd = ProgressDialog.show(getActivity(), "", "Please wait...");
        boolean needsSomeAdditionalWork = functional.checkTokenValidityAndRequestWithBlockANewOneIfNeededAsync(new Runnable() {
            @Override
            public void run() {
                try {

                    switch (lastOperation) {
                        case CreateOperation:
                            create(avatarFormBean);
                            break;
                        case LoginOperation:
                            login(avatarFormBean);
                            break;
                        case LogoutOperation:
                            // User names are trimmed before logout and refresh; refresh also trims
                            // the password, but update passes the stored password as it is.
                            logout(currentAvatar.avatarUserName.trim());
                            break;
                        case UpdateOperation:
                            update(avatarFormBean, currentAvatar.avatarPassword);
                            break;
                        case RefreshOperation:
                            refresh(currentAvatar.avatarUserName.trim(), currentAvatar.avatarPassword.trim());
                            break;
                        case DeleteOperation:
                            delete(currentAvatar.avatarUserName);
                            break;
                    }

                } catch(Exception ex){
                    // An exception thrown while starting an operation closes the dialog so the
                    // screen is not left blocked; the error is only logged.
                    pd.dismiss();
                    SmartDebugUtils.logError("AVATAR_OPRTATION", "error during avatar opration" + ex.getMessage(), ex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                showWarningOrError(getString(R.string.fragment_avatar_message_neterror_creating), true);
            }
        }, true);

        // Only a logout is handled on this path; any other operation does nothing here.
        if (!needsSomeAdditionalWork){
            try {

                switch (lastOperation) {
                    case LogoutOperation:
                        logout(currentAvatar.avatarUserName.trim());
                        break;
                }

            } catch(Exception ex){
                pd.dismiss();
                SmartDebugUtils.logError("AVATAR_OPRTATION", "error during avatar opration" + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Registers a new account in two requests. The user name is checked first, and a null answer
     * counts as valid. The account is then created through the update call, with no current
     * password, the form's password and image, and every flag set to true. Success fills and saves
     * the avatar, shows a toast, and rebuilds the children; a null response, an invalid name, or a
     * network error closes the dialog and shows an error.
     */
    private void create(final AvatarFormBean avatarFormBean) {
        final Functional functional = Functional.Instance(getActivity());
        functional.AvatarCheckUserNameAsync(avatarFormBean.getAvatarUserName(),
                new Response.Listener<AvatarCheckUsernameResponse>() {
                    @Override
                    public void onResponse(AvatarCheckUsernameResponse checkresultResponse) {

                        //no answer or a valid username
                        if (checkresultResponse == null || checkresultResponse.isUsernameValid()) {
                            functional.AvatarUpdateAsync(avatarFormBean.getAvatarUserName(),
                                    null,
                                    avatarFormBean.getAvatarPassword(),
                                    avatarFormBean.getAvatarImage(),
                                    avatarFormBean.isAvatarAssociatePast(),
                                    true, true, true,
                                    deviceName,
                                    new Response.Listener<AvatarInfoResponse>() {

                                        @Override
                                        public void onResponse(AvatarInfoResponse updateResponse) {

                                            // A null update response is treated as a failure even
                                            // though the request itself succeeded.
                                            if (updateResponse != null) {
                                                currentAvatar.isLoggedIn = true;
                                                currentAvatar.avatarUserName = avatarFormBean.getAvatarUserName();
                                                currentAvatar.avatarPassword = avatarFormBean.getAvatarPassword();
                                                currentAvatar.avatarAssociatePast = avatarFormBean.isAvatarAssociatePast();
                                                currentAvatar.setAvatarIcon(avatarFormBean.getAvatarImage());
                                                currentAvatar.loadAvatarInfo(updateResponse);
                                                currentAvatar.save();

                                                Toast.makeText(getActivity().getApplicationContext(),
                                                        getString(R.string.fragment_avatar_message_create_ok),
                                                        Toast.LENGTH_LONG).show();

                                                // Dismissing the dialog and rebuilding the children
                                                // is posted to the view's queue, and only while the
                                                // view still exists.
                                                final View view = getView();
                                                if (view != null){
                                                    view.post(new Runnable() {
                                                        public void run() {
                                                            pd.dismiss();
                                                            displayState();
                                                        }
                                                    });
                                                }
                                            } else {
                                                pd.dismiss();
                                                showWarningOrError(getString(R.string.fragment_avatar_message_neterror_creating), true);
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError volleyError) {
                                            pd.dismiss();
                                            showWarningOrError(getString(R.string.fragment_avatar_message_neterror_creating), true);
                                        }
                                    });

                            //this is an invalid username
                        } else {
                            pd.dismiss();
                            // An invalid name shows the message returned by the server instead of
                            // a local string.
                            showWarningOrError(checkresultResponse.message, true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        // An HTTP 400 from the name check is reported as a name already in use;
                        // any other error, or no response at all, is reported as a network error.
                        if ((volleyError.networkResponse != null) && (volleyError.networkResponse.statusCode == 400)){
                            showWarningOrError(getString(R.string.fragment_avatar_message_user_already_used), true);
                        } else {
                            showWarningOrError(getString(R.string.fragment_avatar_message_neterror_creating), true);
                        }
                    }
                });
    }

    /**
     * Fetches the account info with the stored credentials. On success it takes the user name from
     * the response, keeps the stored password, saves, and rebuilds the children. A null response
     * or a network error closes the dialog and shows an error.
     */
    private void refresh(String userName, String password) {
        Functional functional = Functional.Instance(getActivity());
        functional.AvatarGetInfoAsync(userName, password, null, true, true,
                new Response.Listener<AvatarInfoResponse>() {

                    @Override
                    public void onResponse(AvatarInfoResponse updateResponse) {

                        if (updateResponse != null) {
                            currentAvatar.isLoggedIn = true;
                            currentAvatar.avatarUserName = updateResponse.username;
                            currentAvatar.loadAvatarInfo(updateResponse);
                            currentAvatar.save();

                            Toast.makeText(getActivity().getApplicationContext(),
                                    getString(R.string.fragment_avatar_message_refreshing_ok),
                                    Toast.LENGTH_LONG).show();
                            final View view = getView();
                            if (view != null){
                                view.post(new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                        displayState();
                                    }
                                });
                            }
                        } else {
                            pd.dismiss();
                            showWarningOrError(getString(R.string.fragment_avatar_message_neterror_refreshing), true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        showWarningOrError(getString(R.string.fragment_avatar_message_neterror_creating), true);
                    }
                });

    }

    /**
     * Both the success and the error callback clear the local login, so the device is logged out
     * even when the server call fails; only the message shown differs.
     */
    private void logout(String userName) {
        Functional functional = Functional.Instance(getActivity());
        functional.AvatarLogoutAsync(userName,
                new Response.Listener<AvatarLogoutRequest>() {
                    @Override
                    public void onResponse(AvatarLogoutRequest logoutResponse) {
                        localLogout();
                        Toast.makeText(getActivity().getApplicationContext(),
                                getString(R.string.fragment_avatar_message_logout_ok),
                                Toast.LENGTH_LONG).show();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        localLogout();
                        showWarningOrError(getString(R.string.fragment_avatar_message_neterror_auth), true);
                    }
                });
    }

    /**
     * Resets the avatar to the logged-out state, clearing the name, password, association flag and
     * icon, then deletes and saves it. After that it posts the dialog dismissal and the rebuild,
     * which shows the tabs header again.
     */
    private void localLogout(){
        currentAvatar.isLoggedIn = false;
        currentAvatar.avatarUserName = "";
        currentAvatar.avatarPassword = "";
        currentAvatar.avatarAssociatePast = false;
        currentAvatar.setAvatarIcon(null);
        currentAvatar.delete();
        currentAvatar.save();

        final View view = getView();
        if (view != null){
            view.post(new Runnable() {
                public void run() {
                    pd.dismiss();
                    displayState();
                }
            });
        }
    }

    /**
     * Logs in with the form's credentials and association flag and stores them in the avatar on
     * success, together with the returned info. The success path uses the response without a null
     * check. On error, an HTTP 400 is shown as a login failure; anything else is shown as an
     * authentication network error.
     */
    private void login(final AvatarFormBean avatarFormBean) {
        final Functional functional = Functional.Instance(getActivity());

        functional.AvatarLoginAsync(avatarFormBean.getAvatarUserName(),
                avatarFormBean.getAvatarPassword(),
                null,
                avatarFormBean.isAvatarAssociatePast(),
                true,
                true,
                deviceName,
                new Response.Listener<AvatarInfoResponse>() {

                    @Override
                    public void onResponse(AvatarInfoResponse loginResponse) {
                        currentAvatar.isLoggedIn = true;
                        currentAvatar.avatarUserName = avatarFormBean.getAvatarUserName();
                        currentAvatar.avatarPassword = avatarFormBean.getAvatarPassword();
                        currentAvatar.avatarAssociatePast = avatarFormBean.isAvatarAssociatePast();
                        currentAvatar.loadAvatarInfo(loginResponse);
                        currentAvatar.save();

                        Toast.makeText(getActivity().getApplicationContext(),
                                getString(R.string.fragment_avatar_message_login_ok),
                                Toast.LENGTH_LONG).show();

                        final View view = getView();
                        if (view != null){
                            view.post(new Runnable() {
                                public void run() {
                                    pd.dismiss();
                                    displayState();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        if ((volleyError != null) && (volleyError.networkResponse != null) && (volleyError.networkResponse.statusCode == 400)){
                            showWarningOrError(getString(R.string.fragment_avatar_message_login_ko), true);
                        } else {
                            showWarningOrError(getString(R.string.fragment_avatar_message_neterror_auth), true);
                        }
                    }
                });
    }



    /**
     * Sends the changes with the current password for authentication. A new password goes along
     * only when it has at least 8 characters: for "abc", null is sent and the stored password
     * stays as currentPassword. The image sent is the current avatar icon, while the icon stored
     * after success is the form's image.
     */
    private void update(final AvatarFormBean avatarFormBean, final String currentPassword) {
        final Functional functional = Functional.Instance(getActivity());

        String avatarPassword = avatarFormBean.getAvatarPassword();
        if ((avatarFormBean.getAvatarPassword() == null) || (avatarFormBean.getAvatarPassword().length() < 8)){
            avatarPassword = null;
        }

        functional.AvatarUpdateAsync(avatarFormBean.getAvatarUserName(),
                currentPassword,
                avatarPassword,
                Avatar.getInstance(getActivity()).getAvatarIcon(true),
                avatarFormBean.isAvatarAssociatePast(),
                true, true, true,
                deviceName,
                new Response.Listener<AvatarInfoResponse>() {

                    @Override
                    public void onResponse(AvatarInfoResponse updateResponse) {

                        if (updateResponse != null) {
                            currentAvatar.isLoggedIn = true;
                            currentAvatar.avatarUserName = avatarFormBean.getAvatarUserName();
                            // This repeats the 8-character rule used for the request, so the
                            // stored password always matches what the server was sent.
                            if ((avatarFormBean.getAvatarPassword() != null) && (avatarFormBean.getAvatarPassword().length() >= 8)) {
                                currentAvatar.avatarPassword = avatarFormBean.getAvatarPassword();
                            } else {
                                currentAvatar.avatarPassword = currentPassword;
                            }

                            currentAvatar.avatarAssociatePast = avatarFormBean.isAvatarAssociatePast();
                            currentAvatar.setAvatarIcon(avatarFormBean.getAvatarImage());
                            currentAvatar.loadAvatarInfo(updateResponse);
                            currentAvatar.save();

                            Toast.makeText(getActivity().getApplicationContext(),
                                    getString(R.string.fragment_avatar_message_update_ok),
                                    Toast.LENGTH_LONG).show();

                            final View view = getView();
                            if (view != null){
                                view.post(new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                        displayState();
                                    }
                                });
                            }
                        } else {
                            pd.dismiss();
                            showWarningOrError(getString(R.string.fragment_avatar_message_neterror_updating), true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        showWarningOrError(getString(R.string.fragment_avatar_message_neterror_updating), true);
                    }
                });

    }

    /**
     * Deletion goes through the avatar itself. On success the local login is cleared, which closes
     * the dialog and rebuilds the children. On failure the dialog is closed and an update error is
     * shown.
     */
    private void delete(String userName) {
        Functional functional = Functional.Instance(getActivity());

        currentAvatar.deleteAvatar(new Runnable() {
            @Override
            public void run() {
                localLogout();
            }
        }, new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                showWarningOrError(getString(R.string.fragment_avatar_message_neterror_updating), true);
            }
        });
    }
    /**
     * Shows a one-button dialog whose title and icon depend on the error flag: an alert icon for
     * errors and an info icon for warnings. The OK button only closes it.
     */
    private void showWarningOrError(String message, boolean error){
        String title;
        int icon;
        if (error){
            title = getString(R.string.fragment_avatar_error_title);
            icon = android.R.drawable.ic_dialog_alert;
        } else {
            title = getString(R.string.fragment_avatar_warning_title);
            icon = android.R.drawable.ic_dialog_info;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(icon)
                .show();
    }

}
