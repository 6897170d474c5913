/*
 * Shows the stored speed-test history as clustered markers on a map, with a place-name search box
 * above it. onCreateView puts a SupportMapFragment into the container, checks Play services and
 * asks for the map asynchronously. onMapReady then creates the ClusterManager, routes map events
 * to it and starts asyncLoadTests. That task reads each stored test suite off the main thread and
 * turns each recorded location into a SpeedTestMapItem. Back on the main thread it adds the items
 * to the cluster manager and centres the camera on the device or a fixed fallback point.
 * Submitting a search geocodes the text in asyncSearch and animates the camera to the first match.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.beans.SpeedTestMapItem;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.rest.gson.LocationStructure;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequest;
import eu.europa.ec.netbravo.utils.TestHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own listener for location updates, search input, map readiness and all four
 * cluster callbacks, so the LocationManager keeps a reference to it until onDestroy removes the
 * updates.
 */
public class HistoryFragmentMap extends Fragment implements LocationListener,
        GoogleMap.OnMarkerClickListener,
        SearchView.OnQueryTextListener,
        OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterInfoWindowClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterItemClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterItemInfoWindowClickListener<SpeedTestMapItem>
{
    private final String LOG_TAG = "HistoryFragmentMap";

    /**
     * Child map fragment; it stays null when the layout has no map_container, and then setUpMap
     * never requests the map, so map stays null and no history is loaded.
     */
    private SupportMapFragment mapView;
    private SearchView search;
    private View progress;
    private Geocoder geocoder;
    /**
     * Null until onMapReady runs, which is why the search, loader and cluster paths check it
     * before use.
     */
    private GoogleMap map;
    private ClusterManager<SpeedTestMapItem> clusterManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_history_map, container, false);
        // Any failure while building the view is logged and null is returned, so the fragment then
        // shows no view at all.
        try {
            progress = view.findViewById(R.id.map_progress_bar);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.map_container);
            if (frameLayout != null) {
                mapView = SupportMapFragment.newInstance();
                getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapView).commit();
                setUpMapIfNeeded();
            }

            search = (SearchView) view.findViewById(R.id.search_map);
            setupSearchView();

            return view;
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error inflating map view", e);
            return null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The geocoder is created after onCreateView and uses the device locale for search
        // results; asyncSearch relies on it being set by the time a query is submitted.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        clusterManager = new ClusterManager<>(requireActivity(), map);

        // execute() runs onPreExecute right away on the main thread, clearing the map and showing
        // the progress bar; the loaded items are added later in onPostExecute, after
        // clusterManager already exists.
        new asyncLoadTests().execute();

        // Point the map's listeners at the listeners implemented by the cluster
        // manager.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);

        // Set ClusterManager listeners
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterInfoWindowClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterItemInfoWindowClickListener(this);
    }

    private void centerOnLocation() {
        Location l = getLocation();

        // The built-in my-location button stays hidden, and the location dot is enabled only with
        // fine location permission, because setMyLocationEnabled throws a SecurityException
        // without it.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            map.setMyLocationEnabled(true);

        if (l != null) {
            // Zoom level 15 is used both for the device position and for the fixed fallback
            // coordinate below, which is used when getLocation returns null.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), 15);
            map.animateCamera(update);
        } else {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(45.808774, 8.630405), 15);
            map.animateCamera(update);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Geocoding runs off the main thread; returning true marks the submit as handled, so
        // SearchView does not run its default search action.
        new asyncSearch().execute(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; no search runs until the
        // query is submitted.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Shows the info window and returns true to consume the click, which suppresses the
        // default camera move to the marker.
        marker.showInfoWindow();
        return true;
    }

    private void setUpMapIfNeeded() {
        if (map == null) {
            try {
                // A failure here only shows a toast with the exception message; setUpMap still
                // runs afterwards.
                MapsInitializer.initialize(getActivity());
            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Could not initialize google play: " + e.getMessage(), e);
                Toast.makeText(getActivity(),
                         getString(R.string.error_googlemap_view_loadlib)+ e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        setUpMap();
    }

    private void setUpMap() {
        // Only SUCCESS goes on to request the map; every other status shows a toast and returns,
        // so onMapReady never runs and nothing is loaded.
        switch (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity())) {
            case ConnectionResult.SUCCESS:
                break;
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_service_missing), Toast.LENGTH_SHORT)
                        .show();
                return;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_update_required), Toast.LENGTH_SHORT)
                        .show();
                return;
            default:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_service_missing), Toast.LENGTH_SHORT)
                        .show();
                return;
        }

        if (null != mapView) {
            Toast.makeText(getActivity(), getString(R.string.maps_toast_loading), Toast.LENGTH_SHORT)
                    .show();
            // start asynchronous process.
            mapView.getMapAsync(this);
        }
    }

    private void setupSearchView() {
        // The box is shown expanded with a submit button, so the user can type and submit straight
        // away.
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setSubmitButtonEnabled(true);
        search.setQueryHint(getString(R.string.map_search_text));
    }

    private class asyncSearch extends AsyncTask<String, Void, CameraUpdate> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CameraUpdate doInBackground(String... params) {
            try {
                // Up to five matches are requested but only the first is used; an empty result or
                // an IOException gives null, which leaves the camera where it is.
                List<Address> listAddresses = geocoder.getFromLocationName(params[0], 5);
                if (listAddresses.size() > 0)
                    return CameraUpdateFactory.newLatLngZoom(new LatLng(listAddresses.get(0)
                            .getLatitude(), listAddresses.get(0).getLongitude()), 15);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CameraUpdate camera) {
            if (camera != null && map != null) {
                map.animateCamera(camera);
            }
            // The keyboard is hidden whether or not a match was found; the checks cover the task
            // finishing after the fragment has lost its activity or view.
            if (getActivity() != null && getView() != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(),
                        0);
            }
            super.onPostExecute(camera);
        }
    }

    private class asyncLoadTests extends AsyncTask<String, Void, List<SpeedTestMapItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (map != null && getView() != null) {
                map.clear();
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<SpeedTestMapItem> doInBackground(String... params) {
            try {
                // The second argument passes whether the configuration reports a test run, which
                // decides which database the helper opens.
                MeasurementsSqlHelper dbHelper = new MeasurementsSqlHelper(
                        getActivity(),
                        ConfigurationHelper.isApplicationRunningInTest(getActivity())
                );
                TestResultDataSource dataSource = new TestResultDataSource(dbHelper);
                List<SpeedTestMapItem> tests = new ArrayList<>();
                // A null id array gives an empty list, so no markers are added.
                long[] ids = dataSource.getTestSuiteIdsHistory();
                if (ids != null) {
                    for (long id : ids) {
                        TestSuite testSuite;
                        try {
                            // If the fragment is detached partway through, the items collected so
                            // far are returned, because getString and the context are not usable
                            // after that.
                            if (getActivity() == null)
                                return tests;
                            testSuite = dataSource.readTestSuite(id);
                            TestSuiteRequest testSuiteRequest = TestHelper.buildTestSuiteRequest(getActivity(), testSuite, new TestSuiteRequest());

                            String title = getString(R.string.common_unknown);
                            // The title prefers the first network's Wi-Fi SSID with quotes
                            // stripped, so "\"Net1\"" becomes "WiFi: Net1". Without Wi-Fi it falls
                            // back to the cell type and operator name, and otherwise to the
                            // unknown-string resource.
                            if (testSuiteRequest.nets.get(0) != null && testSuiteRequest.nets.get(0).wifiinfo != null)
                                title = "WiFi: " + testSuiteRequest.nets.get(0).wifiinfo.ssid.replace("\"", "");
                            else if (testSuiteRequest.nets.get(0) != null && testSuiteRequest.nets.get(0).cellinfo != null)
                                title = "Cel.:" + testSuiteRequest.nets.get(0).cellinfo.celltype + " " + testSuiteRequest.nets.get(0).cellinfo.networkoperatorname;
                            // Speeds are divided by one million, so a stored 12500000 becomes 12.5
                            // and is shown as "12.50" by the %.2f format below.
                            double bpsTest = testSuiteRequest.downloadTestResult.speed / 1E06;
                            double bpsTestUp = testSuiteRequest.uploadTestResult.speed / 1E06;
                            String snippet;
                            // Each location of a suite becomes its own item with the same title
                            // and snippet, so a suite with three locations gives three markers and
                            // one with none gives no marker.
                            for (LocationStructure locationStructure : testSuiteRequest.locations) {
                                if (map != null && getView() != null) {
                                    snippet = String.format(
                                            Locale.getDefault(),
                                            "%s: %.2f %s\n\r%s: %.2f %s",
                                            getString(R.string.testspeed_download), bpsTest, getString(R.string.testspeed_units_mBps),
                                            getString(R.string.testspeed_upload), bpsTestUp, getString(R.string.testspeed_units_mBps)
                                    );
                                    tests.add(new SpeedTestMapItem(locationStructure.loclat, locationStructure.loclng, title, snippet));

                                }
                            }
                        } catch (Exception exc) {
                            // Any exception while reading or converting one suite is logged and
                            // that suite is skipped, so one bad row does not stop the rest from
                            // loading.
                            Log.e(LOG_TAG, "TestSuite with db id " + id + " failed to load.");
                        }
                    }
                }
                return tests;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the outer block throws, for example while opening the database,
            // and then the map gets no items.
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<SpeedTestMapItem> points) {
            super.onPostExecute(points);
            // Items are added and the camera is centred only if the map and the view still exist;
            // the progress bar is hidden in every case.
            if (map != null && getView() != null) {
                // Add the loaded points to the cluster manager.
                clusterManager.addItems(points);
                centerOnLocation();
            }
            if (progress != null)
                progress.setVisibility(View.GONE);
        }
    }

    /**
     * The network provider is tried first. GPS is consulted only when the network gives no last
     * known location, and the result is null without fine location permission or with both
     * providers off.
     */
    private Location getLocation() {
        final int MIN_TIME_BW_UPDATES = 2000;
        final int MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
        Location location = null;

        try {
            LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // getting GPS status
                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status
                boolean isNetworkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && (isGPSEnabled || isNetworkEnabled)) {

                    // First get location from Network Provider
                    if (isNetworkEnabled) {
                        // Registering this fragment for updates every 2000 ms or 1 m means the
                        // updates must be removed, which onDestroy does.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    // if GPS Enabled get lat/long using GPS Services
                    if (isGPSEnabled) {
                        if (location == null) {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and whatever location was found so far is returned, which may
            // be null.
            e.printStackTrace();
        }

        return location;
    }

    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onDestroy() {
        // Unregisters the location updates that getLocation requested with this fragment as the
        // listener.
        if (getActivity() != null) {
            LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
                locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onClusterClick(Cluster<SpeedTestMapItem> cluster) {
        // Show details of cluster
        String firstName = String.format(
                Locale.getDefault(),
                "%d %s",
                cluster.getSize(),
                getString(R.string.common_tests_results)
        );
        // The bounds grow to include every item position, so the camera below fits the whole
        // cluster.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (SpeedTestMapItem item : cluster.getItems()) {
            builder.include(item.getPosition());
            firstName = firstName + "\n\r" + item.getTitle() + ": " + item.getSnippet();
        }
        final LatLngBounds bounds = builder.build();

        Toast.makeText(getActivity(), firstName, Toast.LENGTH_LONG).show();

        // Exceptions from the bounds camera update are printed and ignored, and the click is still
        // consumed.
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the click, so the cluster manager's default handling does not
        // run.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<SpeedTestMapItem> cluster) {
        // TO BE IMPLEMENTED
    }

    @Override
    public boolean onClusterItemClick(SpeedTestMapItem speedTestMapItem) {
        // Return false to allow normal info window handling
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(SpeedTestMapItem speedTestMapItem) {
        // TO BE IMPLEMENTED
    }
}
