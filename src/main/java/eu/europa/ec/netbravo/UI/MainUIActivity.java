/*
 * Builds the main screen and routes every screen change through it. The toolbar's drawer toggle,
 * both drawer lists and the avatar header all end in onDrawerItemSelected, which picks a fragment
 * and passes it to showFragment. MainStatusFragment's tile callbacks and the repeated-test dialog
 * reach showFragment the same way. A fresh start also shows the status screen, refreshes the
 * configuration and schedules the upload work. On recreation the fragment manager restores the
 * shown screen, and gnssRunning is read back from the saved-state bundle. Camera, gallery and crop
 * results are passed on to the avatar screen when it is the one shown.
 */
package eu.europa.ec.netbravo.UI;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.NetworkType;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.fragments.AboutFragment;
import eu.europa.ec.netbravo.UI.fragments.AvatarFragmentDrawer;
import eu.europa.ec.netbravo.UI.fragments.AvatarFragmentMain;
import eu.europa.ec.netbravo.UI.fragments.CellDetailInfoMain;
import eu.europa.ec.netbravo.UI.fragments.ConnectionDetailInfoMain;
import eu.europa.ec.netbravo.UI.fragments.ContributorsFragment;
import eu.europa.ec.netbravo.UI.fragments.DataManagementFragment;
import eu.europa.ec.netbravo.UI.fragments.ExtremeTestRunnerFragment;
import eu.europa.ec.netbravo.UI.fragments.HistoryFragmentTabs;
import eu.europa.ec.netbravo.UI.fragments.JammingMonitoringFragment;
import eu.europa.ec.netbravo.UI.fragments.MainStatusFragment;
import eu.europa.ec.netbravo.UI.fragments.NearestWifiFragment;
import eu.europa.ec.netbravo.UI.fragments.SettingsFragment;
import eu.europa.ec.netbravo.UI.fragments.TestSpeedDetailsFragment;
import eu.europa.ec.netbravo.UI.fragments.WifiGraphFragment;
import eu.europa.ec.netbravo.adapters.MenuDrawerAdapter;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.databinding.DrawerLeftLayoutBinding;
import eu.europa.ec.netbravo.databinding.FragmentExtremeSettingsBinding;
import eu.europa.ec.netbravo.databinding.MainactivityLayoutBinding;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.services.GnssService;
import eu.europa.ec.netbravo.services.UploadWorker;
import eu.europa.ec.netbravo.utils.ExtremeTestSettings;
import eu.europa.ec.netbravo.utils.WorkerHelper;

import java.util.Map;

/**
 * The main screen: a toolbar, the left drawer with the app's menus, and the scene where the
 * status screen and the screens of the drawer and of its tiles are shown.
 */
public class MainUIActivity extends AppCompatActivity implements MainStatusFragment.OnMainStatusFragmentInteractions,
        AvatarFragmentDrawer.IAvatarDrawerListener {

    /**
     * View binding of the activity layout; drawerLayout and the main_scene container live in it.
     */
    private MainactivityLayoutBinding binding;
    /**
     * Bound to the left_drawer view already inflated with the layout, not inflated again; it stays
     * null until onCreate binds it, which invalidateMenu relies on.
     */
    private DrawerLeftLayoutBinding drawer;
    /**
     * Kept so onOptionsItemSelected can hand the toolbar's home taps to it.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Written only by startGnss and stopGnss, and restored from the saved state in onCreate; false
     * on a fresh start.
     */
    private boolean gnssRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the bundle is null and the flag is false; a missing key also gives
        // false, because getBoolean defaults to false.
        gnssRunning = savedInstanceState != null && savedInstanceState.getBoolean("gnssRunning");
        binding = MainactivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The two strings are the content descriptions announced when the drawer opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toolbar icon with the drawer's current open or closed state, which matters
        // after a recreation with the drawer open.
        drawerToggle.syncState();

        drawer = DrawerLeftLayoutBinding.bind(findViewById(R.id.left_drawer));
        // The row id the adapter reports is taken as the menu item id, so a tap in either list
        // goes through the same switch.
        drawer.topMenu.setOnItemClickListener((parent, view, position, id) -> onDrawerItemSelected((int) id));
        drawer.bottomMenu.setOnItemClickListener((parent, view, position, id) -> onDrawerItemSelected((int) id));
        // Called again now that drawer is set, so this time both lists get their adapters.
        invalidateMenu();

        // the drawer's header shows the avatar; a tap on it opens the avatar screen
        AvatarFragmentDrawer avatarDrawer = (AvatarFragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.avatar_fragment_drawer);
        // After a recreation the fragment manager restores the header fragment, so a new one is
        // added only when none is found; adding it anyway would stack a second header. The
        // listener is then set on whichever instance is used.
        if (avatarDrawer == null) {
            avatarDrawer = new AvatarFragmentDrawer();
            getSupportFragmentManager().beginTransaction().add(R.id.avatar_fragment_drawer, avatarDrawer).commit();
        }
        avatarDrawer.setListener(this);

        // Runs on every creation, recreation included, with request code 0.
        ActivityCompat.requestPermissions(this, requiredPermissions(), 0);
        ((IApplicationBindedToService) getApplication()).initiateConnectionToService();

        // Only on the first creation: after a recreation the restored back stack already holds the
        // shown screen, and the configuration refresh and upload scheduling are not repeated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_scene, new MainStatusFragment()).commit();
            // The device authenticates and the configuration is refreshed from the server; the
            // periodic upload starts one period from now, on a connected network.
            Functional.Instance(getApplicationContext()).updateConfiguration(success -> Log.i("MainUIActivity", "configuration updated: " + success));
            WorkerHelper uploader = new WorkerHelper(getApplicationContext(), UploadWorker.UPLOAD_WORK_SCHEDULED_NAME, UploadWorker.UPLOAD_WORK_TIME);
            uploader.addConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
            uploader.createWorkRequest(UploadWorker.UPLOAD_WORK_TIME * 60);
        }
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33 (Tiramisu), so older devices are asked for
     * location and phone state only.
     */
    private static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * Refreshes the options menu and the drawer, whose jamming item shows only while the GNSS
     * functions are enabled.
     */
    @Override
    public void invalidateMenu() {
        super.invalidateMenu();
        if (drawer == null) {
            return; // called while the activity is created, before the drawer exists
        }
        // A new adapter is built from the menu resource on each call, so the jamming item's
        // visibility is recomputed from the current configuration every time.
        MenuDrawerAdapter top = new MenuDrawerAdapter(this, R.menu.srm_drawer_top_menu);
        for (int position = 0; position < top.getCount(); position++) {
            MenuItem item = (MenuItem) top.getItem(position);
            if (item.getItemId() == R.id.action_jamming_monitor) {
                item.setVisible(ConfigurationHelper.isGnssEnabled(this));
            }
        }
        drawer.topMenu.setAdapter(top);
        drawer.bottomMenu.setAdapter(new MenuDrawerAdapter(this, R.menu.srm_drawer_bottom_menu));
    }

    private void onDrawerItemSelected(int itemId) {
        // The drawer closes first for every id; an id with no case below only closes it.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        switch (itemId) {
            case R.id.action_test:
                showDetailedSpeedMeasurements();
                break;
            case R.id.action_extreme_test:
                showExtremeTestSettings();
                break;
            case R.id.action_connection_info:
                showDetailConnectionInfo();
                break;
            case R.id.action_export:
                showFragment(new DataManagementFragment());
                break;
            case R.id.action_history:
                showFragment(new HistoryFragmentTabs());
                break;
            case R.id.action_nearest_wifi:
                showFragment(new NearestWifiFragment());
                break;
            case R.id.action_jamming_monitor:
                showFragment(new JammingMonitoringFragment());
                break;
            // The avatar header's tap also arrives here, through onAvatarClick.
            case R.id.action_avatar:
                showFragment(new AvatarFragmentMain());
                break;
            case R.id.action_settings:
                showFragment(new SettingsFragment());
                break;
            case R.id.action_about:
                showFragment(new AboutFragment());
                break;
            case R.id.action_contributors:
                showFragment(new ContributorsFragment());
                break;
        }
    }

    /**
     * The status screen's 5 GHz and 2.4 GHz tiles each open the full-screen graph of their band.
     */
    @Override
    public void onWifi5GClicked() {
        showWifiGraph(WifiGraphFragment.BandMode.GHz5);
    }

    @Override
    public void onWifi2p4GClicked() {
        showWifiGraph(WifiGraphFragment.BandMode.GHz2p4);
    }

    /** The full graph of one band: a tap on an access point asks to connect to it. */
    private void showWifiGraph(WifiGraphFragment.BandMode band) {
        // A new graph is built on each tap, so no listener or mode carries over from an earlier
        // one.
        WifiGraphFragment graph = new WifiGraphFragment();
        graph.setBandMode(band);
        graph.setFullMode(true);
        graph.setEventsListener(new WifiGraphFragment.WifiGraphFragmentEventsListener() {
            @Override
            public void onSSSIDSelected(String selectedBSSID, Map<String, ScanResult> scanResults) {
                // The map is keyed by BSSID; if the tapped BSSID has no entry, the tap is ignored.
                ScanResult selected = scanResults.get(selectedBSSID);
                if (selected != null) {
                    graph.manageRequestForPickingWifi(selected.SSID);
                }
            }

            @Override
            public void onEntireGraphClicked() {
                // the full graph reports the access points tapped, not the graph
            }
        });
        showFragment(graph);
    }

    /**
     * These three callbacks come from MainStatusFragment's tiles; each opens a new instance of its
     * detail screen.
     */
    @Override
    public void showCellInfo() {
        showFragment(new CellDetailInfoMain());
    }

    @Override
    public void showDetailConnectionInfo() {
        showFragment(new ConnectionDetailInfoMain());
    }

    /** The speed test with its control, graph, speeds and results. */
    @Override
    public void showDetailedSpeedMeasurements() {
        showFragment(new TestSpeedDetailsFragment());
    }

    /**
     * Asks for the repeated test's settings; its start button opens the runner with them.
     */
    private void showExtremeTestSettings() {
        // The form is inflated again each time and the dialog is shown at once; the start button's
        // listener is set afterwards, on the shown view.
        FragmentExtremeSettingsBinding form = FragmentExtremeSettingsBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(form.getRoot()).show();
        form.extremeStartTest.setOnClickListener(v -> {
            ExtremeTestSettings settings = new ExtremeTestSettings();
            // Any text that is not an int ends the click with the dialog still open. That covers
            // an empty field, and also a number past Integer.MAX_VALUE such as 3000000000.
            try {
                settings.IntervalInMinutes = Integer.parseInt(form.extremeIntervalValue.getText().toString());
                settings.MaximumTransferBytes = Integer.parseInt(form.extremeBytesValue.getText().toString());
            } catch (NumberFormatException e) {
                return; // a field left empty
            }
            settings.Use3G = form.extremeSwitch3g.isChecked();
            settings.Use4G = form.extremeSwitch4g.isChecked();
            settings.Use5G = form.extremeSwitch5g.isChecked();
            settings.UseWifi = form.extremeSwitchWifi.isChecked();
            // The dialog is dismissed only after both numbers parsed, so a rejected input keeps
            // the form on screen.
            dialog.dismiss();
            ExtremeTestRunnerFragment runner = new ExtremeTestRunnerFragment();
            runner.SetSettings(settings);
            showFragment(runner);
        });
    }

    /**
     * Starts GNSS logging (GnssService); with sendMeasures the stored events are marked to be
     * sent with their measures.
     */
    public void startGnss(boolean sendMeasures) {
        // The sendMeasures flag reaches the service only as the optional LOG_MEASURES_KEY extra;
        // without it the extra is absent.
        Intent intent = new Intent(this, GnssService.class).setAction(GnssService.ACTION_START);
        if (sendMeasures) {
            intent.putExtra(GnssService.LOG_MEASURES_KEY, GnssService.LOG_MEASURES_VAL);
        }
        // On Android 8 and later, a service started this way must promote itself to the foreground
        // shortly after it starts.
        startForegroundService(intent);
        // Set as soon as the intent is sent, not when the service confirms it started.
        gnssRunning = true;
    }

    /** Asks GnssService to stop logging and end itself. */
    public void stopGnss() {
        startService(new Intent(this, GnssService.class).setAction(GnssService.ACTION_STOP));
        gnssRunning = false;
    }

    /** Whether GNSS logging runs, started by startGnss and not stopped since. */
    public boolean isGnssRunning() {
        return gnssRunning;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putBoolean("gnssRunning", gnssRunning);
    }

    @Override
    public void onAvatarClick() {
        // Goes through the drawer path, which also closes the drawer if it is open.
        onDrawerItemSelected(R.id.action_avatar);
    }

    /**
     * The avatar screen starts the camera (1), the gallery (2) and the crop (3) from this activity:
     * their results go on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment in main_scene is the screen currently shown.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_scene);
        // Other request codes are dropped, and so are results that come back while another screen
        // is on top.
        if (requestCode >= 1 && requestCode <= 3 && shown instanceof AvatarFragmentMain) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the fragment in the main scene; the previous screen is kept on the back stack. */
    void showFragment(Fragment fragment) {
        // The first two animations play on replace; the last two play when back pops the
        // transaction.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.frag_enter, R.anim.frag_exit, R.anim.frag_pop_enter, R.anim.frag_pop_exit)
                .replace(R.id.main_scene, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first; only if it does not consume it does the default handling
        // run.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
