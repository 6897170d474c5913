/*
 * Shows a map of Wi-Fi measurements around the visible area, with a place search box. onCreateView
 * adds a SupportMapFragment as a child and, if Google Play services are available, asks for the
 * map asynchronously. onMapReady wires a marker cluster manager, centres the camera on the last
 * known location or on fixed default coordinates, and schedules loadMeasures one second later.
 * loadMeasures sends the visible bounds to the REST service. The success listener replaces all map
 * items with clustered markers, and the error listener offers retry or back. mMap, mClusterManager
 * and measureRequest are shared between these callbacks.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.DeviceAuthParameters;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.GetMeasurementsResponse;
import eu.europa.ec.netbravo.rest.gson.GetMeasurementsWifiInfo;
import eu.europa.ec.netbravo.rest.gson.GsonRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass. This fragment draws a google map fragment. If available then a google map will be shown, otherwise
 * a simple message to update the localized google play services will appear.
 */
public class NearestWifiFragment extends Fragment implements
        LocationListener,
        SearchView.OnQueryTextListener,
        GoogleMap.OnMarkerClickListener,
        ClusterManager.OnClusterClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterInfoWindowClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterItemClickListener<SpeedTestMapItem>,
        ClusterManager.OnClusterItemInfoWindowClickListener<SpeedTestMapItem>, OnMapReadyCallback {

    /**
     * Tag used by the debug logging helper.
     */
    private static final String LOG_TAG = NearestWifiFragment.class.getSimpleName();
    private GoogleMap mMap; // Might be null if Google Play services APK is not available.
    /**
     * Child map fragment. getMapAsync on it leads to onMapReady.
     */
    private SupportMapFragment mapView;
    private SearchView search;
    /**
     * Created in onMapReady together with mMap, so wherever mMap is non-null this is set too.
     */
    private ClusterManager<SpeedTestMapItem> mClusterManager;
    /**
     * Created in onActivityCreated and used only by onQueryTextSubmit.
     */
    private Geocoder geocoder;
    /**
     * Shown while a measurement request is pending and hidden by both response listeners.
     */
    private ProgressBar progress;

    public NearestWifiFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // Inflate the layout for this fragment
            View rootView = inflater.inflate(R.layout.fragment_nearestwifi, container, false);

            // Initialize the progress bar
            progress = (ProgressBar) rootView.findViewById(R.id.map_progress_bar);
            if (progress != null) {
                // Hidden until the first load starts.
                progress.setVisibility(View.INVISIBLE);
            }

            FrameLayout GoogleMapPlaceHolder = (FrameLayout) rootView.findViewById(R.id.map_container);

            // The map is only set up when the layout has the container. Without it, mapView stays
            // null and setUpMap requests no map.
            if (GoogleMapPlaceHolder != null) {
                // Try to obtain the map from the SupportMapFragment.
                mapView = SupportMapFragment.newInstance();
                // The map fragment goes through the child fragment manager, so it is removed
                // together with this fragment.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.map_container, mapView)
                        .commit();

                // Runs right after the commit; the map arrives later, in onMapReady, not here.
                setUpMapIfNeeded();
            }

            // Activate the search control
            search = rootView.findViewById(R.id.search_map);
            setupSearchView();

            return rootView;
        } catch (Exception ex) {
            SmartDebugUtils.logError(LOG_TAG, "Error inflating map view", ex);
            // Any inflation failure is logged and the fragment is left without a view. getView
            // then returns null, and the response listener skips drawing.
            return null;
        }
    }

    private void setupSearchView() {
        // Keeps the field expanded and shows a submit button, so queries go to onQueryTextSubmit.
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(this);
        search.setSubmitButtonEnabled(true);
        search.setQueryHint(getString(R.string.map_search_text));
    }


    @SuppressWarnings("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mMap = googleMap;
            // The cluster manager groups nearby SpeedTestMapItem markers and handles the camera,
            // marker and info window events registered below.
            mClusterManager = new ClusterManager<>(getActivity(), mMap);

            // Besides reading the last known location, getLocation registers this fragment for
            // location updates.
            Location initialPosition = getLocation();

            // The built-in locate button is turned off. The own-location layer is shown only with
            // fine location permission.
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
            // Camera idle events let the cluster manager recluster after each pan or zoom.
            mMap.setOnCameraIdleListener(mClusterManager);
            mMap.setOnCameraIdleListener(mClusterManager);
            // Marker and info window clicks go to the cluster manager, which passes them on to the
            // cluster callbacks at the end of this class.
            mMap.setOnMarkerClickListener(mClusterManager);
            mMap.setOnInfoWindowClickListener(mClusterManager);
            mClusterManager.setOnClusterClickListener(this);
            mClusterManager.setOnClusterInfoWindowClickListener(this);
            mClusterManager.setOnClusterItemClickListener(this);
            mClusterManager.setOnClusterItemInfoWindowClickListener(this);

            // The first load runs one second later on the main thread and uses whatever region is
            // visible at that moment.
            delayLoadMeasureHandler.postDelayed(runLoadMeasures, 1000);

            if (initialPosition != null) {

                // Move to my location
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(initialPosition.getLatitude(),
                                initialPosition.getLongitude()), 15);

                mMap.animateCamera(center);
            } else { // Move to a default position

                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(45.808774, 8.630405), 15);

                mMap.animateCamera(center);
            }
        }
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that builds the fragment.
     */
    private final Handler delayLoadMeasureHandler = new Handler();

    /**
     * Kept as one instance so that it is the same runnable every time it is posted.
     */
    private final Runnable runLoadMeasures = this::loadMeasures;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Search results are looked up in the device's default locale.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        new DeviceAuthParameters(getActivity());

    }

    /**
     * Initializes the maps library and sets up the {@link com.google.android.gms.maps.GoogleMap} from the {@link
     * com.google.android.gms.maps.SupportMapFragment} if it has not been instantiated yet.
     */
    private void setUpMapIfNeeded() {

        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            try {
                // If initialization fails, the user only sees a toast; setUpMap still runs and
                // checks Play services availability.
                MapsInitializer.initialize(getActivity());
            } catch (Exception ex) {
                // Could not create the google play map
                SmartDebugUtils.logError(LOG_TAG, "Could not initialize google play: " + ex.getMessage(), ex);
                Toast.makeText(getActivity(), getString(R.string.error_googlemap_view_loadlib) + ex.getMessage(), Toast.LENGTH_SHORT).show();

            }

            setUpMap();

        }
    }

    /**
     * Checks Google Play services availability: requests the map if available, otherwise tells the user what is missing.
     */
    private void setUpMap() {

        // Only SUCCESS requests the map. Every other result shows a toast, and unlisted codes get
        // the same "service missing" message.
        int playServiceAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        switch (playServiceAvailable) {
            case ConnectionResult.SUCCESS:
                if (mapView != null) {
                    // Connection to google maps is done
                    Toast.makeText(getActivity(), getString(R.string.maps_toast_loading), Toast.LENGTH_SHORT).show();
                    mapView.getMapAsync(this);
                }
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_update_required), Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_service_missing), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getActivity(), getString(R.string.maps_toast_service_missing), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning true consumes the click, so the map's default behaviour, which centres the
        // camera and opens the info window, is replaced by just showing the window.
        marker.showInfoWindow();
        return true;
    }

    /**
     * The request in flight, if any. loadMeasures cancels it before starting a new one, and both
     * listeners clear it once a result arrives.
     */
    private GsonRequest<GetMeasurementsResponse> measureRequest = null;

    private final Response.Listener<GetMeasurementsResponse> responseListener = response -> {

        // Clearing first means the next load does not try to cancel a request that has already
        // finished.
        measureRequest = null;
        if (progress != null) {
            progress.setVisibility(View.INVISIBLE);
        }

        // Results that arrive after the view is gone are dropped.
        if (mMap != null && getView() != null) {

            // Both the drawn markers and the manager's item list are cleared, so results from the
            // previous viewport do not remain.
            mMap.clear();
            mClusterManager.clearItems();

            List<SpeedTestMapItem> lmi = new ArrayList<>();

            if (response != null) {

                for (GetMeasurementsWifiInfo mi : response.wifi) {

                    // Items get an empty description. The title is the SSID unless the entry is a
                    // server-side cluster with extra data, in which case its extra title is used.
                    String title = mi.ssid, descr = "";
                    Boolean isCluster = mi.iscluster;

                    // If it is a cluster then get the number of items contained
                    if (isCluster != null && isCluster && mi.extra != null) {
                        title = mi.extra.title;
                    }

                    lmi.add(new SpeedTestMapItem(mi.lat, mi.lon, title, descr));

                }

                // Items are added to the cluster manager and then reclustered.
                mClusterManager.addItems(lmi);
            }
            // Runs even when the response is null; the manager is then empty, so the map shows no
            // markers.
            mClusterManager.cluster();

        }


    };

    private final Response.ErrorListener getMeasuresErrorListener = error -> {

        // The request slot is freed before the dialog appears, so Retry can start a fresh request.
        measureRequest = null;
        NearestWifiFragment.this.signalError();
        if (progress != null) {
            progress.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Does nothing until the map is ready.
     */
    private void loadMeasures() {

        if (mMap != null) {

            final LatLngBounds curScreen = mMap
                    .getProjection()
                    .getVisibleRegion()
                    .latLngBounds;
            // The centre is the midpoint of the visible bounds. For example, southwest latitude
            // 45.80 and northeast latitude 45.82 give cx = 45.80 + 0.02/2 = 45.81. cy is the
            // matching midpoint of the longitudes.
            double cx = curScreen.southwest.latitude +
                    (curScreen.northeast.latitude - curScreen.southwest.latitude) / 2;
            double cy = curScreen.southwest.longitude +
                    (curScreen.northeast.longitude - curScreen.southwest.longitude) / 2;
            final Functional restService = Functional.Instance(getActivity());

            if (progress != null) {
                // Shown before the request is sent, and hidden again by either listener.
                progress.setVisibility(View.VISIBLE);
            }

            if (measureRequest != null) {

                // Volley does not deliver responses for a cancelled request, so only the newest
                // viewport's result reaches the listeners.
                measureRequest.cancel();
                measureRequest = null;
            }

            restService.executeRestOperation(() -> {

                Date start = new Date();
                SmartDebugUtils.printMessage(getActivity(), "NEAREST WIFI START REQUEST: " + start);

                // Sends the centre and both corners of the visible bounds; the result goes to
                // responseListener or getMeasuresErrorListener. The request is stored so that a
                // later call can cancel it.
                measureRequest = restService.retrieveNearestWifiInfo(
                        cx, cy,
                        curScreen.southwest.latitude, curScreen.southwest.longitude,
                        curScreen.northeast.latitude, curScreen.northeast.longitude,
                        responseListener, getMeasuresErrorListener);
            });

        }

    }

    /**
     * Needs an attached activity to build the dialog. Cancel closes it and goes back, while Retry
     * calls loadMeasures again with the current viewport.
     */
    private void signalError() {

        if (this.getActivity() != null) {
            // Alert user no connection
            AlertDialog alert = null;

            AlertDialog.Builder ab = new AlertDialog.Builder(this.getActivity());
            ab.setTitle(getString(R.string.error_googlemap_view_loadMeasures_Title));
            ab.setMessage(getString(R.string.error_googlemap_view_loadMeasures));

            ab.setNegativeButton(getString(R.string.error_googlemap_view_loadMeasures_btnCancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                        NearestWifiFragment.this.getActivity().onBackPressed();
                    });

            ab.setPositiveButton(getString(R.string.error_googlemap_view_loadMeasures_btnRetry),
                    (dialog, which) -> {
                        dialog.dismiss();
                        NearestWifiFragment.this.loadMeasures();
                    });

            alert = ab.create();

            if (alert != null) {
                alert.show();
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    private Location getLocation() {
        Location location = null;
        try {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (lm != null) {

                boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        (isGPSEnabled || isNetworkEnabled)) {

                    if (isNetworkEnabled) {
                        // Updates are requested with a 2000 ms and 1 m minimum. The listener stays
                        // registered until onDestroyView removes it.
                        lm.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                NearestWifiFragment.this.MIN_TIME_FOR_LOCATION_UPDATE,
                                NearestWifiFragment.this.MIN_DISTANCE_FOR_LOCATION_UPDATE, this);
                        location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }

                    if (isGPSEnabled) {
                        if (location == null) {
                            lm.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    NearestWifiFragment.this.MIN_TIME_FOR_LOCATION_UPDATE,
                                    NearestWifiFragment.this.MIN_DISTANCE_FOR_LOCATION_UPDATE, this);
                            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // Removes the location listener registered in getLocation, so the LocationManager
                // stops calling this fragment once its view is gone.
                lm.removeUpdates(this);
            }
        }
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        try {
            // Takes up to five matches but uses only the first; nothing moves while mMap is null,
            // for example before the map is ready.
            List<Address> gad = geocoder.getFromLocationName(query, 5);

            if (gad.size() > 0 && mMap != null) {
                // Move to the place
                CameraUpdate _center =
                        CameraUpdateFactory.newLatLngZoom(new LatLng(gad.get(0).getLatitude(), gad.get(0).getLongitude()), 15);

                mMap.animateCamera(_center);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returning true marks the submit as handled, even when nothing was found or the lookup
        // threw.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves text changes to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onClusterClick(Cluster<SpeedTestMapItem> speedTestPoints) {
        // Returning false leaves cluster clicks to the cluster manager's default behaviour.
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<SpeedTestMapItem> speedTestPoints) {

    }

    @Override
    public boolean onClusterItemClick(SpeedTestMapItem speedTestPoint) {
        // Returning false leaves item clicks to the default behaviour, which shows the item's info
        // window.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(SpeedTestMapItem speedTestPoint) {

    }

    /**
     * Minimum time and distance between location updates, used in both requestLocationUpdates
     * calls.
     */
    private final long MIN_TIME_FOR_LOCATION_UPDATE = 2000; // In milliseconds
    private final float MIN_DISTANCE_FOR_LOCATION_UPDATE = 1; // In meters
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
