/*
 * Builds an About screen from two tables: contact rows that open web pages or an email chooser,
 * and app-info rows that show the version, build time and device id. There are also two hidden tap
 * gestures. Seven quick taps on the logo open a dialog that switches the server, and seven quick
 * taps on the second app-info row open a dialog that toggles GNSS. Each gesture keeps its own
 * counter and last-tap time in fields that its listener updates. The build time is the zip entry
 * time of classes.dex inside the installed package file.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.glib.UITableView;
import eu.europa.ec.netbravo.rest.DeviceAuthParameters;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AboutFragment extends Fragment {
    private UITableView tableViewContact;
    private UITableView tableViewAppInfo;

    // milliseconds to consider two consecutive clicks on the image part like an unique click event :
    private static final int MILLISECONDS_CLICK_TIMEOUT = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View currentView = inflater.inflate(R.layout.fragment_about, container, false);

        tableViewContact = currentView.findViewById(R.id.table_view_contact);
        tableViewAppInfo = currentView.findViewById(R.id.table_view_appinfo);

        // Rows and click listeners are registered in createLists before commit is called on each
        // table.
        createLists();
        tableViewContact.commit();
        tableViewAppInfo.commit();

        ImageView image = currentView.findViewById(R.id.logo_image);
        if(null != image)
        {
            image.setOnClickListener((v) -> {

                // The window is measured from the previous tap, not the first one. Taps at 0, 800
                // and 1500 ms count 1, 2 and 3, and a gap over 1000 ms restarts the count at 1.
                // Because lastClickTimeOut starts at 0, the first tap always resets the count to
                // 1. The seventh quick tap opens the dialog, and each further quick tap opens it
                // again while the count stays above 6.
                if (lastClickTimeOut + MILLISECONDS_CLICK_TIMEOUT >= System.currentTimeMillis())
                    countServerClick++;
                else countServerClick = 1;

                lastClickTimeOut = System.currentTimeMillis();

                if (countServerClick > 6) selectServer();
            });
        }
        return currentView;
    }

    /**
     * Gesture state shared across callbacks: the logo listener updates the server pair and
     * AppInfoClickListener updates the GNSS pair.
     */
    private int countServerClick = 0;
    private int countGnssClick = 0;
    private long lastClickTimeOut = 0L;
    private long lastGnssClickTimeOut = 0L;
    /**
     * Does nothing when the fragment has no activity. Any exception while building or showing the
     * dialog is logged and not rethrown.
     */
    private void selectServer()
    {
        if(null != getActivity())
        {
            try
            {
                // The flag holds the result of isApplicationRunningInTest. The message shows one
                // label and the button shows the other, and confirming passes the negated flag. If
                // the flag is true, the message uses the test label, the button uses the prod
                // label, and SwitchSrmServer(false) runs.
                boolean isProductionServer = ConfigurationHelper.isApplicationRunningInTest(getActivity());

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                String message = String.format(getString(R.string.about_change_server_message),
                        isProductionServer ? getString(R.string.about_change_server_test) : getString(R.string.about_change_server_prod));

                alertDialog.setTitle(R.string.about_change_server_title).setMessage(message);

                alertDialog.setPositiveButton(String.format(getString(R.string.about_change_server_button_ok),
                        isProductionServer ? getString(R.string.about_change_server_prod) : getString(R.string.about_change_server_test)
                        ), (dialogInterface, i) -> SessionDataSource.getInstance().SwitchSrmServer(!isProductionServer));

                // The empty listener leaves the button to dismiss the dialog without changing
                // anything.
                alertDialog.setNegativeButton(R.string.about_change_server_button_cancel, (dialogInterface, i) -> {

                });

                AlertDialog dialog = alertDialog.create();
                dialog.show();

            }
            catch(Exception ex)
            {
                SmartDebugUtils.logError("AboutFragment", "Error showing dialog!", ex);
            }
        }
    }

    /**
     * Indexes follow the order in which createLists adds the contact rows: 0 more info, 1 website,
     * 2 email, 3 legal, 4 disclaimer. Reordering those rows requires reordering this switch.
     */
    private class ContactClickListener implements UITableView.ClickListener
    {
        @Override
        public void onClick(int index)
        {
            // A value of 0 means there is no page to open. It is kept by the default case and by
            // the email case, which starts its own intent.
            int resourceToOpen = 0;

            switch(index)
            {
                default:
                    break;
                case 0:
                    resourceToOpen = R.string.about_moreinfo_content;
                    break;
                case 1:
                    resourceToOpen = R.string.about_website_content;
                    break;
                case 2:
                    try
                    {
                        // Only the recipient is set, and the send intent is wrapped in a chooser.
                        // Any exception from starting it is swallowed.
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/html");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.about_email_content)});
                        startActivity(Intent.createChooser(i, "Send Email"));
                    }
                    catch (Exception e) { }
                    break;
                case 3:
                    resourceToOpen = R.string.about_legal_content;
                    break;
                case 4:
                    resourceToOpen = R.string.about_disclaimer_content;
                    break;
            }

            // Android resource IDs are positive, so this test separates a chosen row from the 0
            // default.
            if(resourceToOpen > 0)
                openUri(getString(resourceToOpen));
        }

        private void openUri(String uri)
        {
            try
            {
                // The resource string is parsed as a URI and opened with ACTION_VIEW. Exceptions
                // are swallowed, so a tap with no viewer has no effect.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
            catch (Exception e) {}
        }
    }

    private class AppInfoClickListener implements UITableView.ClickListener
    {
        @Override
        public void onClick(int index)
        {
            // Only the second row, the instance id, counts taps. It uses the same timing as the
            // logo, with a literal 1000 ms window.
            if(index == 1)
            {
                if (lastGnssClickTimeOut + 1000 >= System.currentTimeMillis())
                    countGnssClick++;
                else countGnssClick = 1;

                lastGnssClickTimeOut = System.currentTimeMillis();

                if (countGnssClick > 6) switchGnss();
            }
        }
    }

    private void createLists()
    {
        tableViewContact.setClickListener(new ContactClickListener());

        tableViewContact.addBasicItem(getString(R.string.about_moreinfo_title), getString(R.string.about_moreinfo_content));
        tableViewContact.addBasicItem(getString(R.string.about_website_title), getString(R.string.about_website_content));
        tableViewContact.addBasicItem(getString(R.string.about_email_title), getString(R.string.about_email_content));
        // Only the displayed subtitle replaces "_en" with the default locale's display-language
        // name. A tap on index 3 opens the unmodified resource string.
        tableViewContact.addBasicItem(getString(R.string.about_legal_title), getString(R.string.about_legal_content).replace("_en", Locale.getDefault().getDisplayLanguage()));
        tableViewContact.addBasicItem(getString(R.string.about_disclaimer_title), getString(R.string.about_disclaimer_content));

        tableViewAppInfo.setClickListener(new AppInfoClickListener());

        // buildDate stays empty if formatting throws. getBuildDate returns 0 on failure, which
        // formats as the epoch instead of throwing.
        String buildDate = "";
        try
        {
            buildDate = " - build:" + VerUtils.getDate("yyyy/MM/dd hh:mm", VerUtils.getBuildDate(getActivity()));
        }
        catch (Exception e) {}

        DeviceAuthParameters deviceAuthParameters = null;
        if(null != getActivity()) deviceAuthParameters = new DeviceAuthParameters(getActivity());

        tableViewAppInfo.addBasicItem(getString(R.string.about_version_title), deviceAuthParameters.getApplicationVersion() + buildDate, false);
        tableViewAppInfo.addBasicItem(getString(R.string.about_instance_title), deviceAuthParameters.getDeviceId(), true);
    }

    private void switchGnss()
    {
        if(null != getActivity())
        {
            try
            {
                // The current state picks both the message and the button text shown.
                boolean isGnssEnabled = ConfigurationHelper.isGnssEnabled(getActivity());

                String message = isGnssEnabled ?
                        getString(R.string.about_disable_gnss) :
                        getString(R.string.about_enable_gnss);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.about_switch_gnss).setMessage(message);

                alertDialog.setPositiveButton(String.format(isGnssEnabled ?
                        getString(R.string.about_disable_gnn_button_ok) :
                        getString(R.string.about_enable_gnn_button_ok)
                ), (dialogInterface, i) -> {
                    // The state is read again at click time and its negation is stored. The
                    // activity is then asked to rebuild its menu so that menu items can reflect
                    // the change.
                    ConfigurationHelper.enableGnssFunctionality(getActivity(), !ConfigurationHelper.isGnssEnabled(getActivity()));
                    getActivity().invalidateMenu();
                });

                alertDialog.setNegativeButton(R.string.about_change_server_button_cancel, (dialogInterface, i) -> {

                });

                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
            catch(Exception ex)
            {
                SmartDebugUtils.logError("AboutFragment", "Error showing dialog!", ex);
            }
        }
    }

    private static class VerUtils
    {
        public static String getDate(String format, long timeMilliseconds)
        {
            // SimpleDateFormat.format(Object) accepts a Number and treats it as epoch
            // milliseconds.
            return new SimpleDateFormat(format, Locale.getDefault()).format(timeMilliseconds);
        }

        public static long getBuildDate(Context context)
        {
            try
            {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0);
                // Opens the installed package at sourceDir as a zip file and uses the modified
                // time of its classes.dex entry. A missing entry or an unreadable file ends in the
                // catch block and yields 0.
                ZipFile zf = new ZipFile(ai.sourceDir);
                ZipEntry ze = zf.getEntry("classes.dex");
                long time = ze.getTime();
                zf.close();
                return time;
            }
            catch (Exception e)
            {
                return 0;
            }
        }
    }

}
