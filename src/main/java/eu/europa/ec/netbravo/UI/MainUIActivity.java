package eu.europa.ec.netbravo.UI;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.fragments.HistoryFragmentTabs;
import eu.europa.ec.netbravo.UI.fragments.JammingMonitoringFragment;
import eu.europa.ec.netbravo.UI.fragments.NearestWifiFragment;
import eu.europa.ec.netbravo.adapters.MenuDrawerAdapter;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.databinding.DrawerLeftLayoutBinding;
import eu.europa.ec.netbravo.databinding.MainactivityLayoutBinding;
import eu.europa.ec.netbravo.services.GnssService;

/**
 * The main screen: a toolbar, the left drawer with the app's menus, and the scene where the
 * drawer's screens are shown.
 */
public class MainUIActivity extends AppCompatActivity {

    private MainactivityLayoutBinding binding;
    private DrawerLeftLayoutBinding drawer;
    private ActionBarDrawerToggle drawerToggle;
    private boolean gnssRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainactivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        drawer = DrawerLeftLayoutBinding.bind(findViewById(R.id.left_drawer));
        drawer.topMenu.setOnItemClickListener((parent, view, position, id) -> onDrawerItemSelected((int) id));
        drawer.bottomMenu.setOnItemClickListener((parent, view, position, id) -> onDrawerItemSelected((int) id));
        invalidateMenu();

        ActivityCompat.requestPermissions(this, requiredPermissions(), 0);
        ((IApplicationBindedToService) getApplication()).initiateConnectionToService();
    }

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
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        switch (itemId) {
            case R.id.action_history:
                showFragment(new HistoryFragmentTabs());
                break;
            case R.id.action_jamming_monitor:
                showFragment(new JammingMonitoringFragment());
                break;
            default:
                // the nearest Wi-Fi item's id is not one of the numbers that the app's R fixes
                if (itemId == getResources().getIdentifier("action_nearest_wifi", "id", getPackageName())) {
                    showFragment(new NearestWifiFragment());
                }
                break;
        }
    }

    /**
     * Starts GNSS logging (GnssService); with sendMeasures the stored events are marked to be
     * sent with their measures.
     */
    public void startGnss(boolean sendMeasures) {
        Intent intent = new Intent(this, GnssService.class).setAction(GnssService.ACTION_START);
        if (sendMeasures) {
            intent.putExtra(GnssService.LOG_MEASURES_KEY, GnssService.LOG_MEASURES_VAL);
        }
        startForegroundService(intent);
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

    /** Shows the fragment in the main scene; the previous screen is kept on the back stack. */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.frag_enter, R.anim.frag_exit, R.anim.frag_pop_enter, R.anim.frag_pop_exit)
                .replace(R.id.main_scene, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
