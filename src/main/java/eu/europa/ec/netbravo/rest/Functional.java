/*
 * Acts as the app's single client for the SRM REST server. It keeps the active configuration, a
 * backup configuration, the authentication token and one Volley request queue, and reads the
 * configuration and token from default SharedPreferences as JSON when loaded. Every endpoint URL
 * comes from the SRM server of backupConf, and most calls attach the headers built by
 * populateAuthHeaders from the current token. Each call is either asynchronous, queuing a request
 * and reporting through Volley listeners, or blocking, waiting on a RequestFuture with a timeout.
 * Upload calls obtain a token first when needed, while updateConfiguration chains token retrieval,
 * a configuration-info query and the registered listener.
 */
package eu.europa.ec.netbravo.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.gson.AuthenticationRequest;
import eu.europa.ec.netbravo.rest.gson.AuthenticationResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarCheckUsernameRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarCheckUsernameResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarDeleteRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarGetRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarInfoResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarLoginRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarLogoutRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarUpdateRequest;
import eu.europa.ec.netbravo.rest.gson.CellInfoEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.CellInfoRequest;
import eu.europa.ec.netbravo.rest.gson.ConfigurationInfoRequest;
import eu.europa.ec.netbravo.rest.gson.ConfigurationInfoResponse;
import eu.europa.ec.netbravo.rest.gson.ConfigurationStructure;
import eu.europa.ec.netbravo.rest.gson.GetMeasurementsRequest;
import eu.europa.ec.netbravo.rest.gson.GetMeasurementsResponse;
import eu.europa.ec.netbravo.rest.gson.GetNetworkInformationResponse;
import eu.europa.ec.netbravo.rest.gson.GnssMeasurementsEventEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.GnssStatusEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.GsonRequest;
import eu.europa.ec.netbravo.rest.gson.IStreamEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.MessageRequest;
import eu.europa.ec.netbravo.rest.gson.NewApiUploadResponse;
import eu.europa.ec.netbravo.rest.gson.PushMessageRequest;
import eu.europa.ec.netbravo.rest.gson.PushMessageResponse;
import eu.europa.ec.netbravo.rest.gson.ServerConfiguration;
import eu.europa.ec.netbravo.rest.gson.StrengthMeasurementsRequest;
import eu.europa.ec.netbravo.rest.gson.TestConfiguration;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequest;
import eu.europa.ec.netbravo.rest.gson.UTF8StringRequest;
import eu.europa.ec.netbravo.rest.gson.WifiInfoRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Volley's default queue delivers responses on the main thread. Each blocking method waits on the
 * caller's thread, so calling one from the main thread holds up its own delivery until the wait
 * times out.
 */
public class Functional {
    /**
     * Used both as the first-attempt timeout of DefaultRetryPolicy and as the future wait. With
     * backoff multiplier 1 the policy adds the current timeout on each retry, so 3 retries give
     * per-attempt timeouts of 40000, 80000, 160000 and 320000 ms.
     */
    private static final int WEBAPI_CALL_TIMEOUT = 40000;
    /**
     * With 2 retries and multiplier 1 the per-attempt timeouts are 12000, 24000 and 48000 ms.
     */
    private static final int  MEASUREMENTS_TIMEOUT_MS= 12000;// Connect session wait timeout in milliseconds
    /**
     * Also the wait of every blocking avatar call and of SendMessages. With 4 retries the auth
     * request's per-attempt timeouts are 3500, 7000, 14000, 28000 and 56000 ms.
     */
    private static final int  AUTH_TIMEOUT_MS= 3500;// Connect session wait timeout in milliseconds
    /**
     * With 4 retries the per-attempt timeouts are 10000, 20000, 40000, 80000 and 160000 ms. Also
     * the wait of the blocking network-information call.
     */
    private static final int  SIGNAL_INFO_TIMEOUT_MS= 10000;// Connect session wait timeout in milliseconds
    /**
     * Retry counts are extra attempts after the first, so a value of 3 allows up to 4 sends of the
     * same request.
     */
    private static final int  WEBAPI_CALL_RETRIES=3;
    private static final int  MEASUREMENTS_RETRIES=2;
    private static final int  AUTH_RETRIES =4;
    private static final int  SIGNAL_INFO_RETRIES =4;
    /*
    * Keys for token and configuration key/values in preferences
    */
    private static final String PREFS_KEY_TOKEN="auth_token";
    /**
     * setDisclaimerAccepted writes this same key with a literal string, so both must change
     * together.
     */
    private static final String PREFS_KEY_DISCLAIMER="last_accepted_disclaimer_url";
    /**
     * Both configuration and backupConf are read through this key. The backup read passes
     * fromS=true, so it ignores what is stored here.
     */
    private static final String PREFS_KEY_CONFIG="rest_config";

    /**
     * Created once in the constructor after loadConfiguration. Every request of this class,
     * including the disclaimer download, goes through it.
     */
    private final RequestQueue queue;
    /**
     * The working configuration. Its disclaimerUrl drives loadDisclaimerAsync, and
     * updateInternalConfiguration replaces it and persists it.
     */
    private ConfigurationStructure configuration;
    /**
     * Parsed on every load from the built-in backup string. It supplies the SRM server for every
     * endpoint URL and the hash sent in the configuration-info request.
     */
    private ConfigurationStructure backupConf;
    /**
     * Null until read from preferences or fetched. updateInternalToken sets its computed
     * expiration, which isValid presumably checks.
     */
    private  AuthenticationResponse token;
    /**
     * Only the context passed to the first Instance call is stored. The singleton uses it for
     * preferences, resources, assets and the Volley queue.
     */
    private Context currentContext;

    /**
     * Rebuilt on every loadConfiguration. It supplies the fields of the authentication body and
     * the instance ID stamped on each stream envelope.
     */
    private DeviceAuthParameters deviceParameters;
    /**
     * lastAcceptedDisclaimerUrl comes from preferences. lastDisclaimerUrl is set only by
     * loadDisclaimerAsync and is the value setDisclaimerAccepted persists, so the load must run
     * before acceptance.
     */
    private String lastAcceptedDisclaimerUrl, lastDisclaimerUrl;
    /**
     * When the configured disclaimer URL equals this keyword (ignoring case), the disclaimer is
     * read from assets instead of downloaded.
     */
    private String defaultDisclaimerKeyword;
    /**
     * Name of the asset file opened for the built-in disclaimer.
     */
    private String defaultDisclaimerFilenameAssets;
    //Disclaimer asset manager stream
    private AssetManager assetManager;

    /**
     * Reassigned by loadConfiguration and invalidateSavedConfiguration. The write helpers rely on
     * it being set, which holds once the constructor has run.
     */
    private SharedPreferences prefs;

    /**
     * Holds only the listener of the latest updateConfiguration call. The success path of
     * configurationInfoResponse calls it without a null check.
     */
    private OnConfigurationUpdated configurationUpdatedListener;
    /**
     * Set to true only by the success branches of configurationInfoResponse, and never set back to
     * false.
     */
    private boolean configurationLoaded = false;


    /**
     * Serializes and parses all JSON kept in preferences, the built-in configuration strings and
     * the default test list.
     */
    private final Gson gsonHelperForPrefs=GsonRequest.buildGsonParser();
    private static Functional _instance;

    /**
     * Only stored and returned here. No request method of this class reads it.
     */
    private boolean isTestRunning=false;
    /**
     * True while an asynchronous authentication request started by retrieveAuthenticationToken is
     * in flight.
     */
    private boolean isAuthRequestRunning =false;

    /**
     * Creates the singleton lazily. The context argument matters only on the first call, and later
     * calls return the same object whatever context they pass.
     */
    public static Functional Instance(Context currentContext)
    {
        if(_instance==null)
            _instance= new Functional(currentContext);
        return  _instance;
    }

    /**
     * Order matters: loadConfiguration needs currentContext, and the queue and header key are set
     * after it. Field initializers such as measure = "" run before this body, so the value
     * assigned below is not overwritten.
     */
    protected Functional(Context currentContext)
    {
        this.currentContext=currentContext;
        loadConfiguration();
        queue = Volley.newRequestQueue(currentContext);
        FunctionalRumors frm= new FunctionalRumors();
        // Value later sent as the ApiKey header, composed from two FunctionalRumors lookups keyed
        // by this package name around a fixed separator.
        measure =frm.getDbRumorString2("eu.europa.ec.netbravo.rest")+"?2y"+frm.getDbRumorString1("eu.europa.ec.netbravo.rest");

    }

    /**
     * May return null or an expired token. Use isTokenValid before relying on it.
     */
    public AuthenticationResponse getToken()
    {
        return this.token;
    }

    public DeviceAuthParameters getAuthParameters()
    {
        return deviceParameters;
    }

    /**
     * Replaces the stored configuration with the default string from ConfigurationHelper, passing
     * fromNames through, and reloads everything. apply updates the in-memory preferences at once,
     * so the loadConfiguration call that follows already reads the new value.
     */
    public void invalidateSavedConfiguration(boolean fromNames)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.currentContext);
        SharedPreferences.Editor editor=prefs.edit();
        String receivedConf=ConfigurationHelper.getFunctionalConfiguration(currentContext,R.string.rest_default_config_internal,fromNames);
        editor.putString(PREFS_KEY_CONFIG, receivedConf);
        editor.apply();
        loadConfiguration();
    }


    /**
     * Loads all the configuration items
     */
    protected void loadConfiguration()
    {
        // Re-reads the default preferences each time because invalidateSavedConfiguration may have
        // just changed them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.currentContext);
        //Priority to local preferences configuration
        configuration= readGSONstructureFromPrefs(PREFS_KEY_CONFIG,ConfigurationStructure.class, ConfigurationHelper.getFunctionalConfiguration(currentContext,R.string.rest_default_config_internal),false);
        // fromS=true makes the reader parse the backup default string directly, so backupConf
        // never comes from stored preferences.
        backupConf = readGSONstructureFromPrefs(PREFS_KEY_CONFIG,ConfigurationStructure.class, ConfigurationHelper.getFunctionalConfiguration(currentContext,R.string.rest_default_config_internal_backup),true);
        // A stored or default configuration that fails to parse, or lacks either the SRM or the
        // speed server, is replaced by the backup default. For example, stored JSON with no speed
        // server leads to the backup string being parsed again as the working configuration.
        if(configuration==null || configuration.getSRMServer()==null || configuration.getSpeedServer()==null)
            configuration = readGSONstructureFromPrefs(PREFS_KEY_CONFIG,ConfigurationStructure.class, ConfigurationHelper.getFunctionalConfiguration(currentContext,R.string.rest_default_config_internal_backup),true);

        // Whatever list came from JSON, the tests of both configuration and backupConf are reset
        // here to the built-in list.
        checkAndCompleteConfiguration(configuration);

        // With no default, a missing key gives a null string and Gson returns null for it, so
        // token stays null until authentication succeeds.
        this.token= readGSONstructureFromPrefs(PREFS_KEY_TOKEN, AuthenticationResponse.class,null,false);
        lastAcceptedDisclaimerUrl=prefs.getString(PREFS_KEY_DISCLAIMER,"");

        Log.i("Functional.Ctr","Disclaimer loaded from preferences:"+lastAcceptedDisclaimerUrl);

        this.defaultDisclaimerKeyword=currentContext.getString(R.string.rest_default_disclaimer_keyword);
        this.assetManager=currentContext.getAssets();
        this.defaultDisclaimerFilenameAssets=currentContext.getString(R.string.rest_default_disclaimer_filename_in_assets);
        // Device properties are read fresh here, so they reflect the context at load time.
        this.deviceParameters=new DeviceAuthParameters(currentContext);
    }

    /**
     * Checks whether the current authentication token is valid
     * @return true in case the token is valid
     */
    public boolean isTokenValid()
    {
        // A null token counts as invalid. Otherwise expiry is decided by
        // AuthenticationResponse.isValid.
        return this.token!=null && this.token.isValid();
    }

    public boolean isTestRunning() {
        return isTestRunning;
    }

    /**
     * Plain setter. Callers own the meaning of this flag.
     */
    public void setTestRunning(boolean runStatus) {
        this.isTestRunning = runStatus;
    }

    /**
     * Updates an internal token with a new one
     * @param authenticationResponse New authentication response
     *                               in order to use a new one.
     */
    private void updateInternalToken(AuthenticationResponse authenticationResponse)
    {
        // Mutates and keeps the response object itself. expiresIn is added to currentTimeMillis,
        // so it is in milliseconds: expiresIn 3600000 yields an expiration 3240000 ms (54 min)
        // from now, refreshing before the server's limit.
        this.token=authenticationResponse;
        //Take a 90% of the valid time
        this.token.computedDateExpiration=new Date(System.currentTimeMillis()+(long)(this.token.expiresIn*(0.9)));
        // Persisting lets the next loadConfiguration restore the token, so a restart within the
        // expiry window needs no new authentication.
        writeGSONstructureToPrefs(PREFS_KEY_TOKEN,this.token);
    }

    /**
     * Writes a structure as JSON into the preferences.
     * @param key Key of the preference
     * @param value Structure to store
     */
    private void writeGSONstructureToPrefs(String key,Object value)
    {
        // Serializes with the shared Gson instance so readGSONstructureFromPrefs can parse it back
        // into the same class.
        String rawValue=gsonHelperForPrefs.toJson(value);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(key, rawValue);
        // apply updates memory at once and writes to disk in the background, so a value written
        // here is visible to the next read in this process.
        editor.apply();
    }

    /**
     * Reads a structure from a stored preference.
     * @param key Key search for key in preferences
     * @param classD Class of the structure
     * @param <T> Template to empower reflection
     * @return Casted structure
     */
    private <T> T readGSONstructureFromPrefs(String key, Class<T> classD, String preference, boolean fromS) {
        // Gets its result from the supplied string when fromS is true, and otherwise from the
        // stored value, using the supplied string as the default when the key is absent.
        String rawValue=null;

            rawValue = fromS?preference:prefs.getString(key,preference);


        try {
            // Gson returns null for a null string. Malformed JSON throws, is printed and also
            // yields null, so callers must handle null.
            return gsonHelperForPrefs.fromJson(rawValue,classD);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads a structure from a string.
     * @param classD Class of the structure
     * @param <T> Template to empower reflection
     * @return Casted structure
     */
    private <T> T readGSONstructureFromString(Class<T> classD, String preference) {
        // Same parsing as readGSONstructureFromPrefs without touching preferences. A parse failure
        // returns null.
        try {
            return gsonHelperForPrefs.fromJson(preference,classD);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Updates an internal configuration with a new one
     * @param configuration New internal configuration
     *                               in order to use a new one.
     * @return Old configuration object
     */
    private ConfigurationStructure updateInternalConfiguration(ConfigurationStructure configuration)
    {
        // Returns the previous object so configurationInfoResponse can compare hashes. The new
        // object is stored under the config key, so the next load prefers it over the built-in
        // default.
        ConfigurationStructure previousConfiguration=this.configuration;
        this.configuration=configuration;
        // Runs before the write so the persisted JSON already holds the built-in test list.
        checkAndCompleteConfiguration(this.configuration);
        writeGSONstructureToPrefs(PREFS_KEY_CONFIG,configuration);
        return previousConfiguration;
    }

    /**
     * Replaces the test list of the current and backup configurations
     * with the default test configuration from the resources
     */
    private void checkAndCompleteConfiguration(ConfigurationStructure conf) {
        // The conf argument is not read. The method always writes to the two fields.
        TestConfiguration[] list;
        try {
            // If the built-in test JSON fails to parse, the method returns early and both test
            // lists keep their previous values.
            list = gsonHelperForPrefs.fromJson(currentContext.getString(R.string.rest_default_test_config), TestConfiguration[].class);
        } catch (Exception e) {
            return;
        }
        // Each Arrays.asList call makes a fixed-size list backed by the same array, so an element
        // set through one list shows in the other, and add or remove throws.
        this.configuration.tests = Arrays.asList(list);
        this.backupConf.tests = Arrays.asList(list);
    }
    /**
     * Retrieves an authentication token and runs a process after finishing the operation
     * @param runAfterTokenIsReceived Process that will be called after finishing.
     */
    public void retrieveAuthenticationToken(final Runnable runAfterTokenIsReceived, final Response.ErrorListener authenticationErrorListener)
    {
        // With a non-null token, the callback runs at once when the token is still valid.
        // Otherwise a new authentication request is started.
        if(this.token!=null && this.token.isValid()) {
            // In this branch the callback runs synchronously on the caller's thread. After a
            // network fetch it runs later on Volley's delivery thread.
            runAfterTokenIsReceived.run();
        }
        else
        {
            // Cleared only in the response or error listener.
            isAuthRequestRunning =true;
            // The authentication endpoint is taken from backupConf, not from the possibly updated
            // working configuration.
            ServerConfiguration srmServer=backupConf.getSRMServer();
            String AUTHENTICATION_SERVICE =srmServer.buildURL("/public/srm/authenticate");

                // The request is sent with a null header map because no token exists yet to
                // authorize it.
                GsonRequest<AuthenticationResponse> authRequest=new GsonRequest<AuthenticationResponse>(Request.Method.POST,AUTHENTICATION_SERVICE, AuthenticationResponse.class,buildAuthenticationRequest(),null,new Response.Listener<AuthenticationResponse>()
                {
                    @Override
                    public void onResponse(AuthenticationResponse authenticationResponse) {
                        // The token is stored before the callback runs, so any request the
                        // callback builds gets the new Authorization header.
                        updateInternalToken(authenticationResponse);
                        runAfterTokenIsReceived.run();
                        isAuthRequestRunning =false;
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the success runnable is never called. Only the optional error
                        // listener learns of it.
                        if(authenticationErrorListener!=null)authenticationErrorListener.onErrorResponse(volleyError);
                        isAuthRequestRunning =false;
                    }
                });

            // Per-attempt timeouts of 3500, 7000, 14000, 28000 and 56000 ms across the first try
            // and 4 retries.
            authRequest.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS,  AUTH_RETRIES, 1));
            queue.add(authRequest);
        }
    }

    /**
     * Only delegates to the asynchronous retrieval and returns true at once. It neither blocks nor
     * throws TimeoutException.
     */
    public boolean retrieveAuthenticationTokenAndBlockAsync(Runnable onRequestReceived, final Response.ErrorListener authenticationErrorListener) throws TimeoutException {
        retrieveAuthenticationToken(onRequestReceived,authenticationErrorListener);
        return true;
    }



    /**
     * Requests a new authentication token and blocks until it is received
     * @return True if the token was received
     */
    public boolean retrieveAuthenticationTokenAndBlock()throws TimeoutException
    {
        // Always requests a new token, even if the current one is valid. The future serves as both
        // the success and the error listener.
        RequestFuture<AuthenticationResponse> future=RequestFuture.newFuture();
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String AUTHENTICATION_SERVICE =srmServer.buildURL("/public/srm/authenticate");
        // No retry policy is set here, so the request uses whatever policy GsonRequest or Volley
        // gives by default.
        GsonRequest<AuthenticationResponse> authRequest=new GsonRequest<AuthenticationResponse>(Request.Method.POST,AUTHENTICATION_SERVICE, AuthenticationResponse.class,buildAuthenticationRequest(),null,future,future);
        Request r= queue.add(authRequest);
        // Linking the request lets cancelling the future cancel the queued request.
        future.setRequest(r);
        try {
            // Waits up to 40000 ms. A TimeoutException here propagates to the caller, while the
            // catches below turn interruption and request failures into false.
            AuthenticationResponse response= future.get(WEBAPI_CALL_TIMEOUT, TimeUnit.MILLISECONDS);
            updateInternalToken(response);
            return true;
        } catch (InterruptedException e) {
            SmartDebugUtils.logError("AUTHENTICATION","InterruptException error in retrieveAuthenticationTokenAndBlock:"+e.getMessage(),e);

            return false;
        } catch (ExecutionException e) {
            // Volley errors reach here wrapped in ExecutionException. The current token is left
            // unchanged.
            SmartDebugUtils.logError("AUTHENTICATION","Error in retrieveAuthenticationTokenAndBlock:"+e.getMessage(),e);
            return false;
        }

    }

    /**
     * Builds the authentication request with the parameters and the device
     * properties
     * @return Authentication request
     */
    public AuthenticationRequest buildAuthenticationRequest()
    {
        // Fills every field from deviceParameters, including the device secret, so the server can
        // authenticate this install without a user login.
        AuthenticationRequest auth=new AuthenticationRequest();
        auth.appname=deviceParameters.getApplicationName();
        auth.appversion=deviceParameters.getApplicationVersion();
        auth.brand=deviceParameters.getBrand();
        auth.board=deviceParameters.getBoard();
        auth.codename=deviceParameters.getCodename();
        auth.hardware=deviceParameters.getHardware();
        auth.instanceid=deviceParameters.getDeviceId();
        auth.secret=deviceParameters.getSecret();
        auth.osname=deviceParameters.getOSName();
        auth.manufacturer=deviceParameters.getManufacturer();
        auth.model=deviceParameters.getModel();
        auth.osversion=deviceParameters.getOSversion();
        auth.product=deviceParameters.getProduct();
        auth.sdk=deviceParameters.getSdk();
        return auth;
    }


    /**
     * Makes a connection to get the configuration information in order to check
     * if the local configuration needs to be updated
     * @param gsonCallback Process to run when the asynchronous operation finished
     * @param errorCall Error callback
     */
    public void retrieveConfigurationInfo(final Response.Listener<ConfigurationInfoResponse> gsonCallback, final Response.ErrorListener errorCall)
    {
        // When backupConf is null nothing is queued and neither callback ever runs.
        if(this.backupConf!=null) {
            ServerConfiguration srmServer=backupConf.getSRMServer();
            String GET_INFORMATION_SERVICE = srmServer.buildURL("/public/srm/getconfigurationinfo");
                    // The body carries the backup hash and the headers the current token. The
                    // server's reply says through hasToReload whether a new configuration follows.
                    GsonRequest r =new GsonRequest<>(Request.Method.POST, GET_INFORMATION_SERVICE, ConfigurationInfoResponse.class, buildGetInfoRequest(), populateAuthHeaders(), gsonCallback, errorCall);
               queue.add(r);
        }
    }

    /**
     * Builds the configuration information request and populates the required
     * configuration information for the REST API
     * @return Configuration information request
     */
    public ConfigurationInfoRequest buildGetInfoRequest()
    {
        // Hash stays unset when no backup configuration exists.
        ConfigurationInfoRequest req=new ConfigurationInfoRequest();
        if(this.backupConf!=null)req.hash=this.backupConf.hash;
        return req;
    }

    /**
     * Returns the queued request so the caller can cancel it, for example when the map viewport
     * changes.
     */
    public GsonRequest<GetMeasurementsResponse>  retrieveNearestWifiInfo( double lattitude, double longitude, double minlat, double minlong, double maxlat, double maxlong, Response.Listener<GetMeasurementsResponse> callback, Response.ErrorListener errorCallback)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  s= srmServer.buildURL("/public/srm/getmeasures");
        // The body combines the centre point and the bounding box passed by the caller.
        GsonRequest<GetMeasurementsResponse> nearestPoints= new GsonRequest<GetMeasurementsResponse>(Request.Method.POST,s,GetMeasurementsResponse.class,buildGetMeasurementsRequest( lattitude,  longitude, minlat,  minlong,  maxlat,  maxlong),populateAuthHeaders(),callback,errorCallback);
        nearestPoints.setRetryPolicy(new DefaultRetryPolicy(WEBAPI_CALL_TIMEOUT, WEBAPI_CALL_RETRIES, 1));
        queue.add(nearestPoints);
        return  nearestPoints;
    }

    /**
     * Builds the request for the Wi-Fi measurements around a position
     * @return Measurements request
     */
    private GetMeasurementsRequest buildGetMeasurementsRequest(double lattitude, double longitude, double minlat, double minlong, double maxlat, double maxlong) {
        // Only the position and box come from the caller. Type, count, row limit, filter and the
        // opened flag are fixed in every request.
        GetMeasurementsRequest gmr=new GetMeasurementsRequest();
        gmr.count=50;
        gmr.type="wifi";
        gmr.maxrows=10000;
        gmr.filter="bssid,cluster(50,10000)";
        gmr.lat=lattitude;
        gmr.lon=longitude;
        gmr.minlat=minlat;
        gmr.minlon=minlong;
        gmr.maxlat=maxlat;
        gmr.maxlon=maxlong;
        gmr.opened=true;
        return gmr;
    }

    /**
     * Stays at this initial value only until the constructor assigns it.
     */
    private String measure= "";
    /**
     * Builds the authorization and API key headers
     * @return Header map
     */
    public Map<String, String> populateAuthHeaders() {
        // Builds a new map on each call, so a request keeps the token from when it was built even
        // if the token is refreshed before it is sent.
        Map<String, String> params = new HashMap<String, String>();
        // Authorization is added only when a token string exists, so requests built before
        // authentication go out without it.
        if(this.token!=null && this.token.tokenString!=null) {
            params.put("Authorization", "Bearer " +this.token.tokenString);
        }
        final String hedk="ApiKey";
        // The ApiKey header goes on every request built with these headers, whether or not a token
        // exists.
        params.put( hedk, measure) ;
        return params;
    }





    /**
     * Runs the operation, requesting a new token first if the current one is not valid
     */
    public void executeRestOperation( final Runnable runAfterTokenIsAvailable)
    {
        // When a token must be fetched and that fails, genericErrorListener reports
        // configurationUpdated(false) to the configuration listener, whatever the operation was.
        if(isTokenValid())
            runAfterTokenIsAvailable.run();
        else
            retrieveAuthenticationToken(runAfterTokenIsAvailable,genericErrorListener);
    }

    /**
     * This method make a call to get the authentication token, if and only if
     * the token is not valid. To get the authentication token the calling
     * thread is blocked.
     *
     * @return True in case there is a valid token
     * @throws TimeoutException If the operation needs more time to complete
     */
    public boolean checkTokenValidityAndRequestWithBlockANewOneIfNeeded() throws TimeoutException {
        // Returns at once when the current token is still within its computed expiration.
        if(isTokenValid()) return true;//Nothing to do here

        // TimeoutException from the future wait propagates, and other failures return false.
        return retrieveAuthenticationTokenAndBlock();

    }

    /**
     * Checks if the token needs to be retrieved and then runs
     * the given process
     * @return True once the process has been run or the token request has been queued
     * @throws TimeoutException
     */
    public boolean checkTokenValidityAndRequestWithBlockANewOneIfNeededAsync(final  Runnable onTokenReceived, Response.ErrorListener authenticationErrorListener, boolean withNoAuthRequired) throws TimeoutException {
        // Skips any token check and runs the runnable synchronously on the caller's thread.
        if(withNoAuthRequired)
        {
            onTokenReceived.run();
            return true;
        }
        if(isTokenValid())
        {
            // With a valid token the runnable also runs synchronously, and here it may be null.
            if(onTokenReceived!=null)onTokenReceived.run();
            return true;
        }

        // Returns true once the token request is queued. The actual outcome arrives later through
        // onTokenReceived or the error listener.
        return this.retrieveAuthenticationTokenAndBlockAsync(onTokenReceived,authenticationErrorListener);
    }


    /*This is the generic implementation of callback of configuration
        * used in the update operation*/
    public void updateConfiguration(OnConfigurationUpdated listener)
    {
        // Replaces any earlier listener, so only the latest caller hears the result of an
        // in-flight update.
        this.configurationUpdatedListener=listener;
        Log.i("Functional","Updating configuration...");
        executeRestOperation(new Runnable() {
            @Override
            public void run() {
                // Queries the configuration info only after a token is available, since the query
                // carries the Authorization header.
                retrieveConfigurationInfo(configurationInfoResponse, genericErrorListener);
            }
        });
    }

    /**
     * This is the configuration information response
     * when the asynchronous operation is run
     */
    private final Response.Listener<ConfigurationInfoResponse> configurationInfoResponse=new Response.Listener<ConfigurationInfoResponse>() {
        @Override
        public void onResponse(final ConfigurationInfoResponse response) {
            // On hasToReload the new configuration is installed and persisted at once, before the
            // hash comparison below.
            Log.i("Functional","configurationInfoResponse: Calling to configuration success..."+response.toString());

            if(response.hasToReload)
            {
                ConfigurationStructure oldConf=updateInternalConfiguration(response.configuration);
                // Equal hashes mean the configuration the server sent matches the one it replaced,
                // so the update ends in success. Otherwise the cycle runs again. For example, old
                // hash A and new hash B differ, so a token is fetched and the info query repeats,
                // and when the server resends B the comparison of B with B ends the loop.
                if(oldConf.hash.equals(configuration.hash))
                {
                    configurationUpdatedListener.configurationUpdated(true);
                    configurationLoaded=true;
                    return;
                }

                //If it have to reload, then will get the auth token.
                retrieveAuthenticationToken(new Runnable() {
                    @Override
                    public void run() {
                        // Passes this same listener, so the next response goes through the
                        // comparison above again.
                        retrieveConfigurationInfo(Functional.this.configurationInfoResponse, genericErrorListener);
                    }
                },genericErrorListener);
            }
            else
            {
                // The server reports no change, so the current configuration stays and the update
                // counts as successful.
                configurationUpdatedListener.configurationUpdated(true);
                configurationLoaded=true;
            }
        }
    };

    /*This is the generic implementation of configuration
    * used in the update operation*/
    private final Response.ErrorListener genericErrorListener=new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError volleyError)
        {
            // Shared by executeRestOperation, updateConfiguration and the repeated configuration
            // queries, so every failure there shows up as configurationUpdated(false).
            SmartDebugUtils.logError("Functional.configurationInfoResponse","Calling to configuration error: "+volleyError.toString(),null);
            if(configurationUpdatedListener!=null)
             configurationUpdatedListener.configurationUpdated(false);
        }
    };

    /**
     * This is the callback when a configuration update operation is successful
     */
    public interface OnConfigurationUpdated  {
        /**
         * Called with true when the configuration is current or installed, and with false on any
         * request error along the way.
         */
        void configurationUpdated(boolean success);
    }

    public ConfigurationStructure getConfiguration() {
        return configuration;
    }

    /**
     * Load the disclaimer asynchronously
     */
    public void loadDisclaimerAsync(final DisclaimerLoadingListener listener)
    {
      // Each call stores the current disclaimer URL and reports one of three outcomes: already
      // accepted, HTML read from assets, or HTML downloaded. The URL comparisons ignore case.
      this.lastDisclaimerUrl=this.configuration.disclaimerUrl;
      //Verify that the disclaimer was accepted
      if(lastAcceptedDisclaimerUrl.equalsIgnoreCase(this.lastDisclaimerUrl))
          listener.noNeedToShowDisclaimer();
      else if(this.configuration.disclaimerUrl.equalsIgnoreCase(defaultDisclaimerKeyword))//Disclaimer internal keyword
        {
            InputStream ims=null;
            //Read and return the resource file
            try {
                // The asset branch reads synchronously on the caller's thread, while the remote
                // branch reports later through Volley.
                ims = assetManager.open(defaultDisclaimerFilenameAssets);
                // The HTML arrives with its line breaks removed by readFromIs.
                listener.disclaimerHtmlAvailableAsString(readFromIs(ims));
                Log.i("Functional","Load from local configuration");
            } catch (IOException e) {
                // A missing or unreadable asset is reported the same way as a failed download.
                listener.errorDownloadingNewDisclaimer();
            }
            finally {
                // The stream is closed here because readFromIs leaves closing to its caller.
                if(ims!=null)
                    try {ims.close();}catch (Exception e ) { e.printStackTrace();};
            }
        }
        else //Remote disclaimer, not accepted yet: download the page
      {
          // Only the request URL has "%@" replaced with the device language code, such as "en".
          // lastDisclaimerUrl keeps the template, so acceptance is stored for the template and
          // survives a language change.
          final UTF8StringRequest req = new UTF8StringRequest(this.lastDisclaimerUrl.replace("%@", Locale.getDefault().getLanguage()), new Response.Listener<String>() {
              @Override
              public void onResponse(String s) {
                  listener.disclaimerHtmlAvailableAsString(s);
              }
          }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError volleyError) {
                  listener.errorDownloadingNewDisclaimer();
              }
          });
          queue.add(req);
      }
    }

    /**
     * Concatenates lines without separators because readLine strips line terminators. The reader
     * uses the platform default charset, which is UTF-8 on Android.
     */
    private String readFromIs(InputStream ims) throws IOException{
        BufferedReader br=new BufferedReader(new InputStreamReader(ims));
        StringBuilder sb=new StringBuilder();
        String line;
        while((line=br.readLine()) != null){
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Updates the disclaimer status into preferences
     */
    public void setDisclaimerAccepted()
    {
        // The literal key is the same as PREFS_KEY_DISCLAIMER. commit writes synchronously, unlike
        // apply elsewhere in this class.
        lastAcceptedDisclaimerUrl=this.lastDisclaimerUrl;
        prefs.edit().putString("last_accepted_disclaimer_url",this.lastDisclaimerUrl).commit();
    }

    /**
     * Sends measurements and blocks for an answer
     * @param measurements Measurements that wants to be sent
     * @return True in case of success
     */
    public boolean sendMeasurementsAndBlockForResponse(StrengthMeasurementsRequest measurements)throws TimeoutException
    {
        // A TimeoutException from the token step or from the future wait below propagates to the
        // caller, since only interruption and execution errors are caught.
        if (checkTokenValidityAndRequestWithBlockANewOneIfNeeded()) {
            ServerConfiguration srmServer = backupConf.getSRMServer();
            String measureService = srmServer.buildURL("/public/srm/sendmeasures");
            // The reply is parsed as the same class as the body and discarded. Only whether the
            // request completed matters.
            RequestFuture<StrengthMeasurementsRequest> future = RequestFuture.newFuture();
            GsonRequest<StrengthMeasurementsRequest> measureRequest = new GsonRequest<StrengthMeasurementsRequest>(Request.Method.POST, measureService, StrengthMeasurementsRequest.class, measurements, populateAuthHeaders(), future, future);
            // Per-attempt timeouts of 12000, 24000 and 48000 ms.
            measureRequest.setRetryPolicy(new DefaultRetryPolicy(MEASUREMENTS_TIMEOUT_MS, MEASUREMENTS_RETRIES, 1));
            Request r = queue.add(measureRequest);
            future.setRequest(r);
            try {
                future.get(MEASUREMENTS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                return true;
            } catch (InterruptedException e) {
                return false;
            } catch (ExecutionException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sends cell information and blocks for an answer
     * @param cell Cell information that wants to be sent
     * @return True in case of success
     */
    public boolean sendCellSourceAndBlockForResponse(CellInfoRequest cell)
    {
        // The outer catch covers timeouts from both the token step and the future wait, so every
        // failure of this method becomes false.
        try {
            if (checkTokenValidityAndRequestWithBlockANewOneIfNeeded()) {
                ServerConfiguration srmServer = backupConf.getSRMServer();
                String cellService = srmServer.buildURL("/public/srm/sendcellinfo");
                RequestFuture<CellInfoRequest> future = RequestFuture.newFuture();
                // Same pattern as measurements: the reply is parsed into the request class and
                // ignored.
                GsonRequest<CellInfoRequest> cellRequest = new GsonRequest<CellInfoRequest>(Request.Method.POST, cellService, CellInfoRequest.class, cell, populateAuthHeaders(), future, future);
                // Per-attempt timeouts of 10000, 20000, 40000, 80000 and 160000 ms.
                cellRequest.setRetryPolicy(new DefaultRetryPolicy(SIGNAL_INFO_TIMEOUT_MS, SIGNAL_INFO_RETRIES, 1));
                Request r = queue.add(cellRequest);
                future.setRequest(r);
                try {
                    future.get(SIGNAL_INFO_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    return true;
                } catch (InterruptedException e) {
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
            }
        } catch (TimeoutException e) {
            return false;
        }
        return false;
    }



    /**
     * Sends Wi-Fi information and blocks for an answer
     * @param wifi Wi-Fi information that wants to be sent
     * @return True in case of success
     */
    public boolean sendWifiSourceAndBlockForResponse(WifiInfoRequest wifi)
    {
        // Mirrors sendCellSourceAndBlockForResponse with the Wi-Fi endpoint. Any timeout or
        // failure yields false.
        try {
            if (checkTokenValidityAndRequestWithBlockANewOneIfNeeded()) {
                ServerConfiguration srmServer = backupConf.getSRMServer();
                String cellService = srmServer.buildURL("/public/srm/sendwifiinfo");
                RequestFuture<WifiInfoRequest> future = RequestFuture.newFuture();
                GsonRequest<WifiInfoRequest> cellRequest = new GsonRequest<WifiInfoRequest>(Request.Method.POST, cellService, WifiInfoRequest.class, wifi, populateAuthHeaders(), future, future);
                cellRequest.setRetryPolicy(new DefaultRetryPolicy(SIGNAL_INFO_TIMEOUT_MS, SIGNAL_INFO_RETRIES, 1));
                Request r = queue.add(cellRequest);
                future.setRequest(r);
                try {
                    future.get(SIGNAL_INFO_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    return true;
                } catch (InterruptedException e) {
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
            }
        } catch (TimeoutException e) {
            return false;
        }
        return false;
    }

    /**
     * Send the measurement and spead tests
     * @param testSuiteRequest Test suite request response
     * @return True on success. False otherwise
     */
    public boolean sendTestSuiteAndBlockForResponse(TestSuiteRequest testSuiteRequest)
    {
        // Every failure path, including the timeouts of the token step and the future wait, ends
        // at the final return false.
        try{
            if(checkTokenValidityAndRequestWithBlockANewOneIfNeeded())
            {
                ServerConfiguration srmServer=backupConf.getSRMServer();
                String sendSpeedTestService= srmServer.buildURL("/public/srm/sendspeedtest");
                RequestFuture<TestSuiteRequest> future=RequestFuture.newFuture();
                GsonRequest<TestSuiteRequest> testRequest=new GsonRequest<TestSuiteRequest>(Request.Method.POST, sendSpeedTestService, TestSuiteRequest.class,testSuiteRequest,populateAuthHeaders(),future,future);
                // Per-attempt timeouts of 40000, 80000, 160000 and 320000 ms.
                testRequest.setRetryPolicy(new DefaultRetryPolicy(WEBAPI_CALL_TIMEOUT, WEBAPI_CALL_RETRIES, 1));
                Request r= queue.add(testRequest);
                future.setRequest(r);
                try {
                    future.get(WEBAPI_CALL_TIMEOUT, TimeUnit.MILLISECONDS);
                    return true;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
        }catch (TimeoutException e){
        }
        return false;
    }


    public boolean isConfigurationLoaded()
    {
        return this.configurationLoaded;
    }





    /**
     * Retrieves the network information
     * @return Network information response, or null on error
     */
    public GetNetworkInformationResponse GetNetworkInformation()
    {
        // GET with no body and no headers, so neither a token nor the ApiKey is sent. Returns null
        // on interruption, failure or a wait longer than 10000 ms.
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  s= srmServer.buildURL("/public/srm/networkinfo");
        RequestFuture<GetNetworkInformationResponse> future= RequestFuture.newFuture();
        GsonRequest<GetNetworkInformationResponse> networkRequest= new GsonRequest<GetNetworkInformationResponse>(Request.Method.GET,s,GetNetworkInformationResponse.class,null,null,future,future);
        Request r= queue.add(networkRequest);
        future.setRequest(r);


        try {
            GetNetworkInformationResponse response=future.get(SIGNAL_INFO_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            return  null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            return null;
        }
    }

    /**
     * Unlike the blocking version, this one attaches the auth and ApiKey headers and sets a 40000
     * ms, 3-retry policy.
     */
    public GsonRequest<GetNetworkInformationResponse> GetNetworkInformationResponseAsync(Response.Listener<GetNetworkInformationResponse> listener, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  s= srmServer.buildURL("/public/srm/networkinfo");
        GsonRequest<GetNetworkInformationResponse> networkRequest= new GsonRequest<GetNetworkInformationResponse>(Request.Method.GET,s,GetNetworkInformationResponse.class,null,populateAuthHeaders(),listener,error);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(WEBAPI_CALL_TIMEOUT, WEBAPI_CALL_RETRIES, 1));
        queue.add(networkRequest);
        return networkRequest;
    }

    /**
     * The active argument ends up in the request's token field through buildAvatarGetRequest.
     */
    public GsonRequest<AvatarInfoResponse> AvatarGetInfoAsync (String username, String currentPassword, String active, boolean onlyActive, boolean onlyLastDeviceInfo, Response.Listener<AvatarInfoResponse> listener, Response.ErrorListener error)
    {
        AvatarGetRequest getRequest=buildAvatarGetRequest(username, currentPassword,  active,  onlyActive,  onlyLastDeviceInfo);
        GsonRequest<AvatarInfoResponse> avatarCheckUsernameResponseGsonRequest=getGsonRequestForGetAvatar(getRequest,listener,error);
        // Per-attempt timeouts of 3500, 7000, 14000 and 28000 ms.
        avatarCheckUsernameResponseGsonRequest.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 3, 1));
        queue.add(avatarCheckUsernameResponseGsonRequest);
        return avatarCheckUsernameResponseGsonRequest;
    }

    /**
     * Sends the request object as the JSON body of an HTTP DELETE. Returns true once queued, and
     * false only if building or queuing throws, for example when the server configuration is
     * missing.
     */
    public boolean AvatarDelete(AvatarDeleteRequest request, final String envelopeName, final Runnable successCallBack, final Runnable errorCallback)
    {
        try {
            ServerConfiguration srmServer = backupConf.getSRMServer();
            String sendAvatarService = srmServer.buildURL("/nb/api/avatarextension");
            GsonRequest<NewApiUploadResponse> stgr = new GsonRequest<>(Request.Method.DELETE, sendAvatarService, NewApiUploadResponse.class, request, populateAuthHeaders(), new Response.Listener<NewApiUploadResponse>() {
                @Override
                public void onResponse(NewApiUploadResponse response) {
                    // A null parsed reply is treated as an error and logged with the envelope
                    // name.
                    if (response != null) {
                        // Same status rule as sendEnvelope: only "SUCCESS" runs successCallBack,
                        // any other status runs errorCallback.
                        if (response.status.equals("SUCCESS")) {
                            successCallBack.run();
                        } else {
                            errorCallback.run();
                        }
                    } else {
                        SmartDebugUtils.logError("Functional", "Error sending " + envelopeName + ". Empty response", null);
                        errorCallback.run();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors are logged and routed to the error runnable.
                    SmartDebugUtils.logError("Functional", "Error sending " + envelopeName + ":" + error.getMessage(), null);
                    errorCallback.run();
                }
            });
            // Per-attempt timeouts of 3500, 7000, 14000, 28000 and 56000 ms.
            stgr.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 4, 1));
            queue.add(stgr);
        }catch (Exception e)
        {
            return false;
        }
        return true;
    }


    /**
     * Blocking variant of AvatarGetInfoAsync with no retry policy set here. It returns null on any
     * failure or after 3500 ms.
     */
    public AvatarInfoResponse AvatarGetnfo (String username, String currentPassword, String active, boolean onlyActive, boolean onlyLastDeviceInfo)
    {
        AvatarGetRequest customerRequest=buildAvatarGetRequest(username, currentPassword,  active,  onlyActive,  onlyLastDeviceInfo);
        RequestFuture<AvatarInfoResponse> future=RequestFuture.newFuture();
        GsonRequest<AvatarInfoResponse> receivedInfo=getGsonRequestForGetAvatar(customerRequest,future,future);
        Request r= queue.add(receivedInfo);
        future.setRequest(r);

        try {
            AvatarInfoResponse response=future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            return  null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            return null;
        }
    }

    /**
     * Returns null on interruption, request failure or a wait longer than 3500 ms. Only the
     * timeout is printed.
     */
    public AvatarCheckUsernameResponse AvatarCheckUserName (String username)
    {
        RequestFuture<AvatarCheckUsernameResponse> future=RequestFuture.newFuture();
        GsonRequest<AvatarCheckUsernameResponse> checkUsernameRequest=getGsonRequestForCheckUser(username,future,future);
        Request r= queue.add(checkUsernameRequest);
        future.setRequest(r);
        try {
            AvatarCheckUsernameResponse response=future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            return  null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queues the check and returns the request for cancellation. Per-attempt timeouts of 3500,
     * 7000, 14000 and 28000 ms.
     */
    public GsonRequest<AvatarCheckUsernameResponse> AvatarCheckUserNameAsync(String user, Response.Listener<AvatarCheckUsernameResponse> listener, Response.ErrorListener error)
    {
        GsonRequest<AvatarCheckUsernameResponse> request=getGsonRequestForCheckUser(user,listener,error);
        request.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 3, 1));
        queue.add(request);
        return request;
    }

    /**
     * Blocking update built by getGsonRequestForUpdate. Returns the server's avatar info, or null
     * on any failure or timeout.
     */
    public AvatarInfoResponse AvatarUpdate (String username, String currentPassword, String newPassword, Bitmap image, boolean withAnonymous, boolean linkToDevice, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName) {
        RequestFuture<AvatarInfoResponse> future=RequestFuture.newFuture();
        GsonRequest<AvatarInfoResponse> updateAvatar=getGsonRequestForUpdate(username,  currentPassword,  newPassword,  image,  withAnonymous,  linkToDevice,  onlyActive,  onlyLastDeviceInfo,  deviceName,future,future);
        Request r= queue.add(updateAvatar);
        future.setRequest(r);
        try {
            AvatarInfoResponse response=future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            return  null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            return null;
        }
    }

    /**
     * Same request as AvatarUpdate, queued with a 3-retry policy and reported through the
     * listeners.
     */
    public GsonRequest<AvatarInfoResponse> AvatarUpdateAsync (String username, String currentPassword, String newPassword, Bitmap image, boolean withAnonymous, boolean linkToDevice, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName, Response.Listener<AvatarInfoResponse> listener, Response.ErrorListener error) {
        GsonRequest<AvatarInfoResponse> updateAvatar=getGsonRequestForUpdate(username,  currentPassword,  newPassword,  image,  withAnonymous,  linkToDevice,  onlyActive,  onlyLastDeviceInfo,  deviceName,listener,error);
        updateAvatar.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 3, 1));
        queue.add(updateAvatar);
        return updateAvatar;
    }

    /**
     * Blocking login. The active argument is sent as the login token field, and null is returned
     * on any failure or after 3500 ms.
     */
    public AvatarInfoResponse AvatarLogin (String username, String currentPassword, String active, boolean withAnonymous, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName)
    {
        RequestFuture<AvatarInfoResponse> future=RequestFuture.newFuture();
        GsonRequest<AvatarInfoResponse> loginRequest=getGsonRequestForLogin(username,  currentPassword,  active,  withAnonymous,  onlyActive,  onlyLastDeviceInfo,  deviceName,future,future);
        Request r= queue.add(loginRequest);
        future.setRequest(r);
        try {
            AvatarInfoResponse response=future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return response;
        } catch (InterruptedException e) {
            return  null;
        } catch (ExecutionException e) {
            return null;
        } catch (TimeoutException e) {
            return null;
        }
    }


    /**
     * Asynchronous login with per-attempt timeouts of 3500, 7000, 14000 and 28000 ms.
     */
    public GsonRequest<AvatarInfoResponse> AvatarLoginAsync (String username, String currentPassword, String active, boolean withAnonymous, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName, Response.Listener<AvatarInfoResponse> listener, Response.ErrorListener error)
    {
        GsonRequest<AvatarInfoResponse> loginRequest=getGsonRequestForLogin(username,  currentPassword,  active,  withAnonymous,  onlyActive,  onlyLastDeviceInfo,  deviceName,listener,error);
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 3, 1));
        queue.add(loginRequest);
        return loginRequest;
    }

    /**
     * Builds the same request as getGsonRequestForLogout. The reply is parsed into the request
     * class and ignored, and true means the request completed within 3500 ms.
     */
    public boolean Logout(String username)
    {
        RequestFuture future=RequestFuture.newFuture();
        AvatarLogoutRequest logoutRequest=new AvatarLogoutRequest();
        logoutRequest.username=username;
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/logout");
        GsonRequest<AvatarLogoutRequest> gsonRequest=new GsonRequest<AvatarLogoutRequest>(Request.Method.POST,msgs,AvatarLogoutRequest.class,logoutRequest,populateAuthHeaders(),future,future);
        Request r= queue.add(gsonRequest);
        future.setRequest(r);
        try {
            future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return true;
        } catch (InterruptedException e) {
            return  false;
        } catch (ExecutionException e) {
            return false;
        } catch (TimeoutException e) {
            return false;
        }
    }


    /**
     * Returns the queued request. Its listener receives the reply parsed as AvatarLogoutRequest.
     */
    public GsonRequest<AvatarLogoutRequest> AvatarLogoutAsync(String username, Response.Listener<AvatarLogoutRequest> listener, Response.ErrorListener error)
    {
        GsonRequest<AvatarLogoutRequest> request=getGsonRequestForLogout(username,listener,error);
        request.setRetryPolicy(new DefaultRetryPolicy(AUTH_TIMEOUT_MS, 3, 1));
        queue.add(request);
        return request;
    }

    /**
     * This method builds the avatar get request to communicate with the REST API
     * @return Avatar get request
     */
    private AvatarGetRequest buildAvatarGetRequest(String username, String currentPassword, String token, boolean onlyActive, boolean onlyLastDeviceInfo)
    {
        // The token parameter receives what public callers pass as active.
        AvatarGetRequest req=new AvatarGetRequest();
        req.username=username;
        req.currentpassword= currentPassword;
        req.token=token;
        req.onlyactive = onlyActive;
        req.onlylastdeviceinfo=onlyLastDeviceInfo;

        return req;
    }

    /**
     * Shared by the blocking and asynchronous get-info calls, so each sends the same URL, body and
     * headers.
     */
    private GsonRequest<AvatarInfoResponse> getGsonRequestForGetAvatar(AvatarGetRequest getRequest, Response.Listener<AvatarInfoResponse> success, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/get");
        return new GsonRequest<AvatarInfoResponse>(Request.Method.POST,msgs,AvatarInfoResponse.class,getRequest,populateAuthHeaders(),success,error);
    }

    /**
     * Shared by the blocking and asynchronous username checks. Only the username goes in the body.
     */
    private GsonRequest<AvatarCheckUsernameResponse> getGsonRequestForCheckUser(String user, Response.Listener<AvatarCheckUsernameResponse> listener, Response.ErrorListener errorListener)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/checkusername");
        AvatarCheckUsernameRequest request=new AvatarCheckUsernameRequest();
        request.username=user;
        return  new GsonRequest<AvatarCheckUsernameResponse>(Request.Method.POST,msgs, AvatarCheckUsernameResponse.class,request,populateAuthHeaders(),listener,errorListener);
    }

    private GsonRequest<AvatarInfoResponse> getGsonRequestForUpdate(String username, String currentPassword, String newPassword, Bitmap image, boolean withAnonymous, boolean linkToDevice, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName, Response.Listener<AvatarInfoResponse> listener, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/update");
        AvatarUpdateRequest updateAvatarRequest=new AvatarUpdateRequest();
        updateAvatarRequest.username=username;
        updateAvatarRequest.currentpassword=currentPassword;
        updateAvatarRequest.newpassword=newPassword;
        // The bitmap goes through setImage rather than a plain field, so any encoding happens
        // inside AvatarUpdateRequest.
        updateAvatarRequest.setImage(image);
        updateAvatarRequest.withanonymous=withAnonymous;
        updateAvatarRequest.linktodevice=linkToDevice;
        updateAvatarRequest.onlyactive=onlyActive;
        updateAvatarRequest.devicename = deviceName;
        updateAvatarRequest.onlylastdeviceinfo=onlyLastDeviceInfo;
        return new GsonRequest<AvatarInfoResponse>(Request.Method.POST,msgs, AvatarInfoResponse.class,updateAvatarRequest,populateAuthHeaders(),listener,error);
    }

    /**
     * The token argument fills the request's token field, separate from the Authorization header
     * added by populateAuthHeaders.
     */
    private GsonRequest<AvatarInfoResponse> getGsonRequestForLogin(String username, String currentPassword, String token, boolean withAnonymous, boolean onlyActive, boolean onlyLastDeviceInfo, String deviceName, Response.Listener<AvatarInfoResponse> listener, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/login");
        AvatarLoginRequest loginRequest=new AvatarLoginRequest();
        loginRequest.username= username;
        loginRequest.currentpassword=currentPassword;
        loginRequest.withanonymous=withAnonymous;
        loginRequest.onlyactive=onlyActive;
        loginRequest.devicename = deviceName;
        loginRequest.onlylastdeviceinfo=onlyLastDeviceInfo;
        loginRequest.token=token;
        return new GsonRequest<AvatarInfoResponse>(Request.Method.POST,msgs,AvatarInfoResponse.class,loginRequest,populateAuthHeaders(),listener,error);
    }

    /**
     * Builds the logout request for AvatarLogoutAsync.
     */
    private  GsonRequest<AvatarLogoutRequest> getGsonRequestForLogout(String username, Response.Listener<AvatarLogoutRequest> listener, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/srm/avatar/logout");
        AvatarLogoutRequest logoutRequest=new AvatarLogoutRequest();
        logoutRequest.username=username;
        return new GsonRequest<AvatarLogoutRequest>(Request.Method.POST,msgs,AvatarLogoutRequest.class,logoutRequest,populateAuthHeaders(),listener,error);
    }

    /**
     * Returns true only when the server answers within the wait. Failures, interruption and
     * timeout all return false.
     */
    public boolean SendMessages(MessageRequest messageRequest) {
        RequestFuture future=RequestFuture.newFuture();
        ServerConfiguration srmServer=backupConf.getSRMServer();
        String  msgs= srmServer.buildURL("/public/SRM/messages");
        GsonRequest<MessageRequest> gsonRequest=new GsonRequest<MessageRequest>(Request.Method.POST,msgs,MessageRequest.class,messageRequest,populateAuthHeaders(),future,future);
        // Per-attempt timeouts of 10000, 20000, 40000, 80000 and 160000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 4, 1));
        Request r= queue.add(gsonRequest);
        future.setRequest(r);
        try {
            future.get(AUTH_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return true;
        } catch (InterruptedException e) {
            return  false;
        } catch (ExecutionException e) {
            return false;
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns nothing, so the caller cannot cancel this request. Results arrive only through the
     * listeners.
     */
    public void GetPushMessageAsync(String hash, int count, Response.Listener<PushMessageResponse> listener, Response.ErrorListener error)
    {
        ServerConfiguration srmServer=backupConf.getSRMServer();
        PushMessageRequest pushMessageRequest=new PushMessageRequest();
        pushMessageRequest.count=count;
        pushMessageRequest.hash=hash;
        String  msgs= srmServer.buildURL("/public/srm/getpushmessages");
        GsonRequest<PushMessageResponse> gsonRequest=new GsonRequest<PushMessageResponse>(Request.Method.POST,msgs,PushMessageResponse.class,pushMessageRequest,populateAuthHeaders(),listener,error);
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(WEBAPI_CALL_TIMEOUT, WEBAPI_CALL_RETRIES, 1));
        queue.add(gsonRequest);
    }

    /**
     * Sends a stream envelope to the REST API, depending on its type
     * @param envelope Envelope to send
     * @param runIfGnssIsSent Process to run after the envelope is sent
     * @param runIfError Process to run if there is an error
     */
    public boolean sendStreamEnvelope (Object envelope,final Runnable runIfGnssIsSent,final Runnable runIfError)
    {
        // Dispatches on the runtime type of the envelope, and all three targets end in
        // sendEnvelope with a different path.
        if(envelope instanceof GnssMeasurementsEventEnvelopeRequest){
            return sendGnssMeasureEvent((GnssMeasurementsEventEnvelopeRequest)envelope,runIfGnssIsSent,runIfError);
        }
        else if (envelope instanceof GnssStatusEnvelopeRequest) {
            return sendGnssStatus((GnssStatusEnvelopeRequest)envelope,runIfGnssIsSent,runIfError);
        }
        else if (envelope instanceof CellInfoEnvelopeRequest) {
            return sendCellInfo((CellInfoEnvelopeRequest)envelope,runIfGnssIsSent,runIfError);
        }
        // Any other type throws NoSuchMethodError, an Error rather than an Exception, so catch
        // (Exception) blocks in callers do not catch it.
        throw new NoSuchMethodError("the entity is not supported");
    }
    /**
     * Send the GNSS Event measurement to the REST API
     * @param envelope Measurement envelope to send
     * @param runIfGnssIsSent Process to run after the GNSS measurement are sent
     * @param runIfError Process to run if there is an error
     */
    public boolean sendGnssMeasureEvent (GnssMeasurementsEventEnvelopeRequest envelope,final Runnable runIfGnssIsSent,final Runnable runIfError)
    {
        // The path is relative. sendEnvelope resolves it against the SRM server of backupConf.
        final String  envelopeName="GNSS event";
        final String sendAvatarService="/nb/api/Gnss/up-event-bin";
        return  sendEnvelope(envelope,sendAvatarService,envelopeName,runIfGnssIsSent,runIfError);
    }

    /**
     * Send the GNSS Status measurement to the REST API
     * @param envelope Measurement envelope to send
     * @param runIfGnssIsSent Process to run after the GNSS measurement are sent
     * @param runIfError Process to run if there is an error
     */
    public boolean sendGnssStatus (GnssStatusEnvelopeRequest envelope,final Runnable runIfGnssIsSent,final Runnable runIfError)
    {
        // Same flow as sendGnssMeasureEvent with the status path.
        final String  envelopeName="GNSS status";
        final String sendAvatarService="/nb/api/Gnss/up-status-bin";
        return  sendEnvelope(envelope,sendAvatarService,envelopeName,runIfGnssIsSent,runIfError);
    }


    /**
     * Sends the cell information to the REST API
     * @param envelope Envelope with cell information
     * @param runIfGnssIsSent Run this process if cell information is correctly sent
     * @param runIfError run thist process if there is an error during the send operation
     * @return true if the request was sent
     */
    public boolean sendCellInfo (CellInfoEnvelopeRequest envelope,final Runnable runIfGnssIsSent,final Runnable runIfError)
    {
        // Same flow as sendGnssMeasureEvent with the cellular measures path.
        final String  envelopeName="Cell information's";
        final String sendAvatarService="/nb/api/cellular/up-measures";
        return  sendEnvelope(envelope,sendAvatarService,envelopeName,runIfGnssIsSent,runIfError);
    }


    /**
     * Sends a stream to the REST API
     * @param envelope Stream to send
     * @param url Url to send the stream to the REST API
     * @param envelopeName Short description of the Envelope
     * @param runIfGnssIsSent Process to run if GNSS information is correctly sent
     * @param runIfError Process to run if there is an error
     * @return true when the envelope is sent correctly
     */
    private boolean sendEnvelope (IStreamEnvelopeRequest envelope, String url,final String envelopeName, final Runnable runIfGnssIsSent, final Runnable runIfError)
    {
        try {
            // Stamps the device ID onto the caller's envelope object before sending, so the
            // envelope is changed even if the send fails.
            envelope.setInstanceId(deviceParameters.getDeviceId());
            ServerConfiguration srmServer=backupConf.getSRMServer();
            String sendGnssMeasureService= srmServer.buildURL(url);
            // A true return means only that the request was queued. Delivery is reported later
            // through the two runnables.
            GsonRequest<NewApiUploadResponse> stgr=new GsonRequest(Request.Method.POST,sendGnssMeasureService,NewApiUploadResponse.class, envelope,populateAuthHeaders(),new Response.Listener<NewApiUploadResponse>() {
                @Override
                public void onResponse(NewApiUploadResponse response) {
                    // A null parsed reply counts as a failure even though the HTTP call succeeded.
                    if(response!=null)
                    {
                        // Only a "SUCCESS" status runs the success callback. Any other status
                        // runs the error callback.
                        if(response.status.equals("SUCCESS"))
                            runIfGnssIsSent.run();
                        else
                            runIfError.run();
                    }
                    else
                    {
                        SmartDebugUtils.logError("Functional","Error sending "+envelopeName+". Empty response",null);
                        runIfError.run();
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures are logged with the envelope name before the error
                    // runnable runs.
                    SmartDebugUtils.logError("Functional","Error sending "+envelopeName+":"+error.getMessage(),null);
                    runIfError.run();
                }
            });
            // Per-attempt timeouts of 10000, 20000, 40000, 80000 and 160000 ms.
            stgr.setRetryPolicy(new DefaultRetryPolicy(10000, 4, 1));
            queue.add(stgr);
        }catch (Exception e){
            // Any exception while building or queuing, such as a missing server configuration,
            // returns false and runs neither runnable.
            return false;
        }
        return true;
    }




    /**
     * Each branch of loadDisclaimerAsync reports through one of these three methods.
     */
    public interface DisclaimerLoadingListener {
        /**
         * Receives either the downloaded page or the asset text with its line breaks removed.
         */
        void disclaimerHtmlAvailableAsString(String htmlString);
        void errorDownloadingNewDisclaimer();
        void noNeedToShowDisclaimer();
    }
}
