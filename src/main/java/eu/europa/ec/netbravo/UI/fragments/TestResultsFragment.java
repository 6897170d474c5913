/*
 * Shows test results as label/value rows in an ItemsPseudoList. Callers register which result keys
 * to show, with labels, defaults and optional converters. That ordered registry drives both the
 * placeholder rows and the filling of rows from result maps. In live mode, service messages
 * deliver result maps, progress events that animate the ICMP and SIP rows, and an environment
 * result that fills the network rows for WiFi or cellular. In history mode, set by
 * setCurrentTestSuite, messages are ignored and rows are filled once at initialization from a
 * stored suite.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.glib.ItemsPseudoList;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestResultsFragment extends ServiceConnectedFragment{

    /**
     * Created lazily by whichever runs first: onCreateView, populateListWithDefaultValues or
     * fillWifiEnvironment. The same instance is reused when the view is recreated.
     */
    private ItemsPseudoList list;
    /**
     * When true, service messages are ignored and the list click does nothing.
     */
    private boolean isHistory = false;
    /**
     * When true, the click that requests detailed speed measurements is suppressed.
     */
    private boolean isDetail = false;

    private TestSuite currentTestSuite;
    private Activity activity;
    private MainStatusFragment.OnMainStatusFragmentInteractions listener;

    /**
     * The suite is only read in initializeFragmentContents, so it must be set before that runs to
     * be shown.
     */
    public void setCurrentTestSuite(TestSuite suite) {
        currentTestSuite = suite;
        isHistory = true;
    }

    /**
     * Insertion order decides row order. Registering an existing key again replaces its entry but
     * keeps its original position.
     */
    private final LinkedHashMap<String, RegistrationContainer> registratedResults = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView returns the same list widget each time. onDestroyView detaches it from its
        // old parent so it can be attached again.
        if (list==null) {
            list = new ItemsPseudoList(container.getContext());
        }

        return list;
    }

    @Override
    public void onMessageReceived(Message msg) {
        if (!isHistory){
            switch (msg.what){
                // Any exception while filling rows is swallowed, so a bad result leaves the rows
                // as they were.
                case 100:
                    Map<String,Object> currentTestResults = (Map<String,Object>)msg.obj;

                    try {
                        populateList(currentTestResults);
                    } catch (Exception e){
                        // Intentionally left blank.
                    }
                    break;
                case 115:
                    switch (msg.arg1){
                        case 1:
                            clearAllAnimation();
                            break;

                        // Case 4 has no break and falls through into case 30. With arg2 == -1 it
                        // stops the animations and resets all rows to defaults; with any other
                        // arg2 it only resets the rows.
                        case 4:
                            if (msg.arg2 == -1){
                                clearAllAnimation();
                            }
                        case 30:
                            populateListWithDefaultValues();
                            break;
                        // For 101, msg.obj carries the name of the test that started. For 102, all
                        // animation stops.
                        case 101:
                            animateItem(msg.obj.toString());
                            break;
                        case 102:
                            clearAllAnimation();
                            break;
                    }
                    break;
                // Fills the rows, then stops the animations. If populateList throws, the
                // animations are left running.
                case 110:
                    Map<String,Object> extendedTestResults = (Map<String,Object>)msg.obj;
                    try {
                        populateList(extendedTestResults);
                        clearAllAnimation();
                    } catch (Exception e){
                        // Intentionally left blank.
                    }
                    break;
                case 125:
                    TestResult result = (TestResult) msg.obj;
                    // The network rows come from the result's environment. It is treated as WiFi
                    // when any variable is named ssid.
                    if (isWifi(result.environment)) {
                        fillWifiEnvironment(result.environment);
                    } else {
                        fillCellularEnvironment(result.environment);
                    }
                    break;
            }
        }
    }

    private void clearAllAnimation(){
        // ICMP and SIP are the only rows that animateItem can switch on.
        list.animateItem("ICMP", false);
        list.animateItem("SIP", false);
    }

    private void animateItem(String testName){
        // Example: "PING" animates the ICMP row and "NeutralityGeneral" animates the SIP row. Any
        // other test name changes nothing.
        if (testName.compareToIgnoreCase("ping") == 0){
            list.animateItem("ICMP",true);
        } else {
            if (testName.compareToIgnoreCase("neutralitygeneral") == 0){
                list.animateItem("SIP", true);
            }
        }
    }

    /**
     * Nothing is done without an activity, since the labels come from its string resources.
     */
    private void fillWifiEnvironment(List<EnvironmentVariable> toFill) {
        if (activity!=null) {
            if (list == null) {
                list = new ItemsPseudoList(activity);
            }

            // An exception for one variable, such as a null value on toString, is printed and the
            // loop moves on to the next variable.
            for (EnvironmentVariable eVar : toFill) {
                try {
                    if (eVar.getName().equalsIgnoreCase("ssid")) {
                        list.setItem(activity.getString(R.string.test_results_network_info_label), eVar.getValue().toString(), false, false, false);
                    } else if (eVar.getName().equalsIgnoreCase("linkspeed")) {
                        // Example: a linkspeed of 72 shows as "WiFi 72 Mbps" in the highlighted
                        // network row, while the ssid goes unhighlighted into the network info
                        // row.
                        list.setItem(activity.getString(R.string.test_results_network_label), "WiFi " + eVar.getValue().toString() + " Mbps", true, true, false);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void fillCellularEnvironment(List<EnvironmentVariable> toFill) {
        // Unlike the WiFi variant, this needs an existing list and never creates one.
        if (activity!=null && list!=null ) {
            for (EnvironmentVariable eVar : toFill) {
                if (eVar.getName().equalsIgnoreCase("mobile_op_name")) {
                    // A null operator name leaves the network info row unchanged.
                    if (eVar.getValue() != null) {
                        list.setItem(activity.getString(R.string.test_results_network_info_label), eVar.getValue().toString(), false, false, false);
                    }
                } else if (eVar.getName().equalsIgnoreCase("celltype")) {
                    try {
                        // The celltype value must be an Integer; a different type throws
                        // ClassCastException, which is printed. TelephonyHelper turns the number
                        // into a display name.
                        String networkTypeAlpha = TelephonyHelper.getAlphaNetworkTypes(getActivity(), (Integer) eVar.getValue(), true);
                        list.setItem(activity.getString(R.string.test_results_network_label), networkTypeAlpha, true, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only the presence of a variable named ssid counts, whatever its value. An empty list returns
     * false, so it is treated as cellular.
     */
    private boolean isWifi(List<EnvironmentVariable> toFill) {
        for (EnvironmentVariable eVar : toFill) {
            if (eVar.getName().equalsIgnoreCase("ssid")) {
                return true;
            }
        }
        return false;
    }

    public void populateListWithDefaultValues(){
        if (activity!=null ){
            if (list==null){
                list = new ItemsPseudoList(activity);
            }
            // Both network rows are reset to "-". Then each registered result gets its default
            // value in registration order; the neutrality entries pass a null default.
            list.setItem(activity.getString(R.string.test_results_network_info_label), "-", true,true, false);
            list.setItem(activity.getString(R.string.test_results_network_label), "-",true, true, false);
            for (RegistrationContainer regFormat : this.registratedResults.values()){
                list.setItem(regFormat.displayName, regFormat.defaultResultValue, regFormat.hasToHighlight, true, regFormat.hasIcon);
            }
        }
    }

    @Override
    protected void initializeFragmentContents(View view, Activity activity) {
        // The activity may already be set by onAttach or registerDefaultDataToBeShown. It is
        // stored again here.
        this.activity = activity;

        // Relies on onCreateView having already created list.
        list.configureColorsWithColorsIds(R.color.itemspseudolist_highlight_background2, R.color.itemspseudolist_highlight_font, R.color.itemspseudolist_idle_background, R.color.itemspseudolist_idle_font);

        // Defaults go in first, so history values overwrite only the rows for which the suite has
        // data.
        populateListWithDefaultValues();

        if (isHistory){
            if (currentTestSuite!=null) {
                fillResultsWithSuite(currentTestSuite);
            }
        }

        try {
            if (!isHistory) {
                // The listener is only taken in live mode. If the host does not implement the
                // interface, the error is logged and listener stays null.
                listener = (MainStatusFragment.OnMainStatusFragmentInteractions) activity;
            }
        } catch (ClassCastException e) {
            Log.e(LOG_TAG, "Main activity must implement OnMainStatusFragmentInteractions");
        }

        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only requests the detailed measurements view in live mode outside the
                // detail screen.
                if (!isDetail && !isHistory) {
                    listener.showDetailedSpeedMeasurements();
                }
            }
        });
    }

    /**
     * Turns a raw result object into display text. Without a converter, populateList passes the
     * raw object to the list.
     */
    public interface ResultsConverter {
        String convertResult(Object resultToConvert);
    }

    /**
     * classResultName is the key looked up in each result map. highlightIt and showIconFlag are
     * passed to every setItem call for that row.
     */
    public void registerResultToBeShown(String classResultName, String displayName, String defaultResultValue, ResultsConverter cR, boolean highlightIt, boolean showIconFlag){
        RegistrationContainer reg = new RegistrationContainer();
        reg.resultId = classResultName;
        reg.displayName = displayName;
        reg.resultConverter = cR;
        reg.defaultResultValue = defaultResultValue;
        reg.hasToHighlight = highlightIt;
        reg.hasIcon = showIconFlag;

        registratedResults.put(classResultName, reg);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Sets the activity when the fragment is attached. registerDefaultDataToBeShown fills it
        // only when it is still null.
        this.activity = activity;
    }

    /**
     * An activity set earlier is kept.
     */
    public void registerDefaultDataToBeShown(Activity activity){
        if (this.activity==null){
            this.activity = activity;
        }
        // Labels come from the activity passed in here, even when an earlier activity is kept in
        // the field.
        if (activity!=null) {
            registerResultToBeShown("external_ipaddress", activity.getString(R.string.test_results_myIP), "-", null, true, false);
            registerResultToBeShown("target_ipaddress", activity.getString(R.string.test_results_test_server), "-", null, true, false);
            registerResultToBeShown("ping_avg_ms", activity.getString(R.string.test_results_latency), "-", new ResultsConverter() {
                @Override
                public String convertResult(Object resultToConvert) {
                    // Example: 23 shows as "23 ms" and -1 shows as "-". The value must be an
                    // Integer.
                    if ((Integer) resultToConvert < 0) {
                        return "-";
                    }
                    return "" + ((Integer) resultToConvert) + " ms";
                }
            }, true, false);

            // These icon rows have a null default, so they stay empty until a neutrality result
            // arrives.
            registerResultToBeShown("neutrality_icmp_success", activity.getString(R.string.test_results_neutrality_icmp), null, null, false, true);
            registerResultToBeShown("neutrality_success", activity.getString(R.string.test_results_neutrality_simplesip), null, null, false, true);
        }
    }

    private void fillResultsWithSuite(TestSuite testSuite){
        List<TestResult> testResultsList = new ArrayList<>();
        // Only the ping, downstreamthroughput and neutralitygeneral results are shown, and the
        // network rows come only from the ping result's environment. A suite without ping leaves
        // those rows at "-".
        TestResult basicResults = testSuite.collectedResults.get("ping");
        try {
            if (basicResults != null) {
                testResultsList.add(basicResults);
            }
        } catch (Exception e){
            // Intentionally left blank.
        }

        TestResult dwResults = testSuite.collectedResults.get("downstreamthroughput");
        try {
            if (dwResults != null) {
                testResultsList.add(dwResults);
            }
        } catch (Exception e){
            // Intentionally left blank.
        }

        TestResult neutralityResults = testSuite.collectedResults.get("neutralitygeneral");
        try {
            if (neutralityResults != null) {
                testResultsList.add(neutralityResults);
            }
        } catch (Exception e){
            // Intentionally left blank.
        }

        populateListWithHistoryDetail((basicResults != null) ? basicResults.environment : null , testResultsList);
    }

    private void populateListWithHistoryDetail(List<EnvironmentVariable> environment, List<TestResult> testResults){
        if (environment!=null) {
            if (isWifi(environment)) {
                fillWifiEnvironment(environment);
            } else {
                fillCellularEnvironment(environment);
            }
        }

        // Results are applied in the order ping, downstream, neutrality. A key present in several
        // results ends with the value from the later one.
        for (TestResult result : testResults){
            populateList(result.results);
        }
    }

    /**
     * Only registered keys are shown. A key missing from results, or mapped to null, leaves its
     * row unchanged.
     */
    private void populateList(Map<String, Object> results){
        if (list!=null) {
            Iterator k = registratedResults.keySet().iterator();
            while (k.hasNext()) {
                String resultIdentifier = (String) k.next();
                Object resultObject = results.get(resultIdentifier);
                if (resultObject != null) {
                    RegistrationContainer reg = registratedResults.get(resultIdentifier);
                    if (reg == null) {
                        continue;
                    }
                    if (reg.resultConverter != null) {
                        list.setItem(reg.displayName, reg.resultConverter.convertResult(resultObject), reg.hasToHighlight, true, reg.hasIcon);
                    } else {
                        list.setItem(reg.displayName, resultObject, reg.hasToHighlight, true, reg.hasIcon);
                    }
                }
            }
        }
    }

    /**
     * One registered row: which result key it shows, its label, its optional converter, its
     * default text and its display flags.
     */
    private static class RegistrationContainer {
        public String resultId;
        public String displayName;
        public ResultsConverter resultConverter;
        public String defaultResultValue;
        public boolean hasToHighlight;
        public boolean hasIcon;
    }

    @Override
    public void onDestroyView() {
        if (list!=null) {
            // Detaches the reused list from its container by clearing the container's children, so
            // onCreateView can return it again.
            ViewGroup parentViewGroup = (ViewGroup)list.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }

        super.onDestroyView();
    }

    /**
     * Set by the detail screen so that clicking the list does not request that screen again.
     */
    public void setIsDetail(boolean detail){
        this.isDetail = detail;
    }

    @Override
    protected String identifyThis() {
        return null;
    }
}
