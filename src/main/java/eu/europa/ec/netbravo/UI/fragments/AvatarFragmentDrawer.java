/*
 * Shows the shared Avatar instance's icon and username in the drawer and turns clicks on the
 * image, the name or the more icon into onAvatarClick on the listener. The fragment registers
 * itself as an observer of that Avatar when its view is created. Both onResume and onAvatarChanged
 * rerun loadAvatarInfo, so the header is rebuilt from the Avatar each time. Views are looked up
 * again on every run, and click listeners are attached only once.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.utils.Avatar;

/**
 * Shows the avatar image and name in the drawer; clicking on them
 * notifies the listener to open the avatar panel
 */
public class AvatarFragmentDrawer extends Fragment implements Avatar.IAvatarObserver {

    /**
     * May stay null; each click handler checks it, so clicks before setListener are ignored.
     */
    IAvatarDrawerListener listener;

    public interface IAvatarDrawerListener {
        void onAvatarClick();
    }

    /**
     * Reassigned on every loadAvatarInfo call instead of being bound once in onCreateView.
     */
    ImageView imgAvatar;
    TextView avatarName;
    ImageView imgMore;

    /**
     * Set the listener
     *
     * @param listener the listener notified on avatar clicks
     */
    public void setListener(IAvatarDrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_avatar_drawer, container, false);

        // Registering here lets the Avatar call onAvatarChanged, which reloads the header.
        Avatar.getInstance(getActivity()).register(this);

        return v;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Rebuilds the header each time the fragment resumes, in addition to change notifications.
        loadAvatarInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Safe to run repeatedly; when getView() is null, as before onCreateView has returned, it does
     * nothing.
     */
    private void loadAvatarInfo() {

        View view = getView();
        if (view != null) {
            // get the avatar image
            imgAvatar = view.findViewById(R.id.fragment_avatar_image);


            if (imgAvatar != null) {

                Bitmap bitmap = Avatar.getInstance(getActivity()).getAvatarIcon(true);

                if (bitmap != null) {
                    imgAvatar.setImageBitmap(bitmap);
                } else {
                    // Falls back to the avatar_background drawable when the Avatar has no icon.
                    imgAvatar.setImageResource(R.drawable.avatar_background);
                }

                // loadAvatarInfo runs on every resume and change, and this check keeps one click
                // listener per view instead of replacing it each time.
                if (!imgAvatar.hasOnClickListeners()) {
                    imgAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AvatarFragmentDrawer.this.listener != null)
                                AvatarFragmentDrawer.this.listener.onAvatarClick();
                        }
                    });
                }
            }

            // get the user name
            avatarName = view.findViewById(R.id.fragment_avatar_name);
            if (avatarName != null) {

                // A null or empty username both show the anonymous label string.
                if (Avatar.getInstance(getActivity()).avatarUserName != null && !Avatar.getInstance(getActivity()).avatarUserName.isEmpty())
                    avatarName.setText(Avatar.getInstance(getActivity()).avatarUserName);
                else
                    avatarName.setText(getString(R.string.fragment_avatar_anonymous));

                if (!avatarName.hasOnClickListeners()) {
                    avatarName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AvatarFragmentDrawer.this.listener != null)
                                AvatarFragmentDrawer.this.listener.onAvatarClick();
                        }
                    });
                }
            }

            // Get the navigation more icon
            imgMore = view.findViewById(R.id.fragment_avatar_img_more);

            // Uses the same once-only guard as the image and the name.
            if (imgMore != null && !imgMore.hasOnClickListeners()) {
                imgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AvatarFragmentDrawer.this.listener != null)
                            AvatarFragmentDrawer.this.listener.onAvatarClick();
                    }
                });
            }
        }
    }

    @Override
    public void onAvatarChanged(Avatar avatar) {
        // Rebuilds from the shared instance, not from the avatar argument.
        loadAvatarInfo();
    }
}
