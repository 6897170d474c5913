/*
 * Converts a downloaded server configuration into the schedule of tests that runs, and turns a
 * finished test suite into upload requests and a history summary. loadTestConfig builds a
 * ScheduleConfig in which every test other than closesttargetping gets an empty target.
 * setupTestsTargets then fills those targets for one chosen server, so the two are called in that
 * order. After a run, buildTestSuiteRequest walks the suite's collected results to fill one
 * network entry, one location and the ping, download and upload sections;
 * buildTestSuiteRequestWithNeutrality reuses it on a subclass instance and adds the neutrality
 * result. buildTestHistorySummaryBean reads the same results into display strings, and every
 * method is static with no shared state.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.location.Location;

import eu.europa.ec.netbravo.beans.TestHistorySummaryBean;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.imlib.config.ScheduleConfig;
import eu.europa.ec.netbravo.imlib.config.TestDescription;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.Param;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.measures.WifiSource;
import eu.europa.ec.netbravo.rest.gson.CellInfoRequest;
import eu.europa.ec.netbravo.rest.gson.ConfigurationStructure;
import eu.europa.ec.netbravo.rest.gson.DownloadUploadTestResultRequest;
import eu.europa.ec.netbravo.rest.gson.LocationStructure;
import eu.europa.ec.netbravo.rest.gson.NeutralityTestRequest;
import eu.europa.ec.netbravo.rest.gson.ParamsForTestConfiguration;
import eu.europa.ec.netbravo.rest.gson.PingTestResultRequest;
import eu.europa.ec.netbravo.rest.gson.ServerConfiguration;
import eu.europa.ec.netbravo.rest.gson.TestConfiguration;
import eu.europa.ec.netbravo.rest.gson.TestResultNetRequest;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequest;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequestWithNeutrality;
import eu.europa.ec.netbravo.rest.gson.WifiInfoRequest;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class that make operations on test information
 */
public class TestHelper {

    /**
     * Build {@link TestSuiteRequest} object from the test suite instance.
     *
     * @param context   Android operative context
     * @param testSuite the test suite
     * @return the filled request
     */
    public static TestSuiteRequest buildTestSuiteRequest(Context context, TestSuite testSuite) {
        TestSuiteRequest outRequest = new TestSuiteRequest();

        // Delegates to the three-argument overload with a fresh base request; the neutrality
        // variant passes its own subclass instance instead.
        return buildTestSuiteRequest(context, testSuite, outRequest);
    }

    /**
     * Mutates cfg in place and returns the same object, so the caller's schedule sees the new
     * targets. The first server matching both type and host wins. Ping tests get the bare host,
     * while the two throughput types get the URL built by the server configuration. Other test
     * types, including closesttargetping, keep their target untouched.
     */
    public static ScheduleConfig setupTestsTargets(ConfigurationStructure conf,
                                                   ScheduleConfig cfg, String target, String targetType)
            throws Exception {
        ServerConfiguration targetConf = null;

        // find the target configuration
        for (ServerConfiguration servConf : conf.servers) {
            if (servConf.type.equalsIgnoreCase(targetType) &&
                    servConf.getHost().equalsIgnoreCase(target)) {
                targetConf = servConf;
                break;
            }
        }

        // if no target configuration is found
        if (targetConf == null) {
            // Thrown before any parameter is changed, so cfg is left as it was when the host is
            // absent.
            throw new Exception("closest target not found in configuration");
        }

        // count tallies every target parameter rewritten across all tests, not distinct tests.
        int count = 0;

        for (TestDescription t : cfg.tests) {
            for (Param p : t.params) {
                if (p.isName("target")) {
                    if (t.type.equalsIgnoreCase("ping")) {
                        p.setValue(targetConf.getHost());
                        count++;
                    } else if (t.type.equalsIgnoreCase("downstreamthroughput") ||
                            t.type.equalsIgnoreCase("upstreamthroughput")) {
                        // buildURL is called with null, so download and upload tests receive the
                        // same URL.
                        p.setValue(targetConf.buildURL(null));
                        count++;
                    }
                }
            }
        }

        // Three matches a schedule with one ping, one downstream and one upstream test, each
        // holding one target. A schedule with only ping and downstream gives count 2 and throws.
        // Two ping tests plus one downstream test also reach 3 and pass.
        if (count < 3) {
            throw new Exception("Some targed is missing in configuration");
        }

        return cfg;
    }

    /**
     * Transforms the downloaded configuration in a {@link ScheduleConfig} object.
     *
     * @param conf             downloaded server configuration structure
     * @param configurationKey the server type to use
     * @return the schedule configuration representing the remote configuration.
     */
    public static ScheduleConfig loadTestConfig(ConfigurationStructure conf, String configurationKey) {
        // The schedule is built fresh on each call, and nothing from an earlier ScheduleConfig is
        // carried over.
        ScheduleConfig conf2 = new ScheduleConfig();

        conf2.version = "1.0";

        // Hosts are keyed and valued by the same host string, so a server listed twice for the key
        // yields a single entry.
        conf2.hosts = new HashMap<>();
        conf2.tests = new ArrayList<TestDescription>();
        conf2.initTestTypes = new ArrayList<String>();

        // loop on the servers
        for (ServerConfiguration sc : conf.servers) {
            // Only servers whose type equals the key, ignoring case, are listed as hosts.
            if (sc.type.equalsIgnoreCase(configurationKey)) {
                conf2.hosts.put(sc.host, sc.host);
            }
        }

        // i becomes each test's id, so ids follow the order of conf.tests starting at 0; three
        // configured tests get ids 0, 1 and 2.
        int i = 0;

        for (TestConfiguration tc : conf.tests) {
            TestDescription td = new TestDescription();

            td.type = tc.type;
            // Every generated test shares condition group "2", is marked primary, and has a zero
            // byte budget and empty failover and output lists.
            td.conditionGroupId = "2";
            td.displayName = tc.displayName;
            td.id = i;
            td.failoverParams = new ArrayList<>();
            td.isPrimary = true;
            td.maxUsageBytes = 0L;
            td.outParamsDescription = new ArrayList<>();

            // Target parameters are added before the configured ones, so they come first in each
            // test's list.
            td.params = new ArrayList<Param>();

            // closesttargetping gets one target per server of the requested type, e.g. three
            // matching servers give three target params, and none if no server matches.
            // setupTestsTargets later leaves these alone because it only rewrites ping and
            // throughput types.
            if (tc.type.equalsIgnoreCase("closesttargetping")) {
                for (ServerConfiguration sc : conf.servers) {
                    if (sc.type.equalsIgnoreCase(configurationKey)) {
                        td.params.add(new Param("target", sc.getHost()));
                    }
                }
            } else {
                // placeholder value, filled in later by setupTestsTargets
                td.params.add(new Param("target", ""));
            }

            // Configured name/value pairs are copied in their given order after the target
            // entries.
            for (ParamsForTestConfiguration paramConf : tc.params) {
                td.params.add(new Param(paramConf.name, paramConf.value));
            }

            conf2.tests.add(td);
            i++;
        }

        return conf2;
    }

    /**
     * Build {@link TestSuiteRequest} object from the test suite instance.
     *
     * @param context    Android operative context
     * @param testSuite  the test suite
     * @param outRequest the request to fill
     * @return the filled request
     */
    public static TestSuiteRequest buildTestSuiteRequest(Context context, TestSuite testSuite,
                                                             TestSuiteRequest outRequest) {
        // These flags record whether any cell or Wi-Fi variable has been read. Once either is set
        // by one result, the environment data of later results is not parsed, so only the first
        // result carrying cell or Wi-Fi variables supplies those fields.
        boolean wifi = false;
        boolean cell = false;

        outRequest.starttime = testSuite.startTime;
        outRequest.endtime = testSuite.endTime;
        outRequest.locations = new ArrayList<>();
        outRequest.nets = new ArrayList<>();

        // A single network entry is created and added up front; its fields are filled in as the
        // results are walked.
        TestResultNetRequest netInfo = new TestResultNetRequest();

        outRequest.nets.add(netInfo);

        // iterate over the collected results
        Date dt = null;

        // Both info objects start allocated and are set to null after the loop when no matching
        // variable was seen.
        netInfo.cellinfo = new CellInfoRequest();
        netInfo.wifiinfo = new WifiInfoRequest();

        // Iteration follows collectedResults.values(), which decides which result counts as first
        // or last below.
        for (TestResult tr : testSuite.collectedResults.values()) {
            // Results without a results map are skipped entirely, including their location and
            // environment.
            if (tr.results == null) {
                continue;
            }

            LocationStructure l = new LocationStructure();
            Location location = tr.location;

            // Only the first result with a location contributes, so locations holds at most one
            // entry; l is created for each result but added only once.
            if (location != null && outRequest.locations.isEmpty()) {
                l.locaccuracy = location.getAccuracy();
                l.localt = location.getAltitude();
                l.locbearing = location.getBearing();
                l.loclat = location.getLatitude();
                l.loclng = location.getLongitude();
                l.locprovider = location.getProvider();
                // Location time is epoch milliseconds, converted here to a Date.
                l.time = new Date(location.getTime());

                outRequest.locations.add(l);
            }

            // Variables are matched by name; names the switch does not list fall through and are
            // ignored.
            if (tr.environment != null && !tr.environment.isEmpty()) {
                if (!cell && !wifi) {
                    for (EnvironmentVariable e : tr.environment) {
                        // dt ends as the measurement date of the last variable read, whatever its
                        // name, and becomes the datetime of both the cell and Wi-Fi info.
                        dt = e.getMeasurementDate();

                        switch (e.getName()) {
                            case "externalip":
                                // The value is cast and must be a String; a downstream result
                                // later replaces it with its own external address.
                                outRequest.externalip = (String) e.getValue();
                                break;
                            case "mobile_op_name":
                                // Each cellular name marks the result as cellular, even when its
                                // value later fails to parse.
                                cell = true;

                                netInfo.cellinfo.networkoperatorname = e.getValue().toString();
                                break;
                            case "mobile_op_code":
                                cell = true;

                                netInfo.cellinfo.networkoperatornumber = e.getValue().toString();
                                break;
                            case "mobile_sim_name":
                                cell = true;

                                netInfo.cellinfo.simoperatorname = e.getValue().toString();
                                break;
                            case "mobile_sim_code":
                                cell = true;

                                netInfo.cellinfo.simoperatornumber = e.getValue().toString();
                                break;
                            case "mobile_sim_country_iso":
                                cell = true;

                                netInfo.cellinfo.simcountryiso = e.getValue().toString();
                                break;
                            case "celltype":
                                cell = true;

                                // The value is parsed once for the text label and again for the
                                // numeric network type. A non-numeric value leaves both unset, and
                                // a failing label lookup leaves cellnetwork unset too.
                                try {
                                    netInfo.cellinfo.celltype = TelephonyHelper.getAlphaNetworkTypes(context, Integer.parseInt(e.getValue().toString()), false);
                                    netInfo.cellnetwork = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "ltepci":
                                cell = true;

                                try {
                                    // Numeric cell identifiers are parsed from the value's string
                                    // form, e.g. "310" becomes 310; a value that fails to parse
                                    // keeps the field's prior value without stopping the loop.
                                    netInfo.cellinfo.ltepci = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cid":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cid = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "lac":
                                cell = true;

                                try {
                                    netInfo.cellinfo.lac = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "mcc":
                                cell = true;

                                try {
                                    netInfo.cellinfo.mcc = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "mnc":
                                cell = true;

                                try {
                                    netInfo.cellinfo.mnc = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "psc":
                                cell = true;

                                try {
                                    netInfo.cellinfo.psc = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "lteci":
                                cell = true;

                                try {
                                    netInfo.cellinfo.lteci = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "ltetac":
                                cell = true;

                                try {
                                    netInfo.cellinfo.ltetac = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cdmabsid":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cdmabsid = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cdmalat":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cdmalat = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cdmalng":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cdmalng = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cdmanid":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cdmanid = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "cdmasid":
                                cell = true;

                                try {
                                    netInfo.cellinfo.cdmasid = Integer.parseInt(e.getValue().toString());
                                } catch (Exception ee) {
                                }
                                break;
                            case "wififreq":
                                // wififreq and linkspeed are cast directly and must already be
                                // Integer; they do not set the wifi flag.
                                netInfo.wififreq = (Integer) e.getValue();
                                break;
                            case "linkspeed":
                                netInfo.lnkspeed = (Integer) e.getValue();
                                break;
                            case "bssid":
                                // Wi-Fi names set the wifi flag, which also stops later results'
                                // environments from being parsed.
                                wifi = true;

                                netInfo.wifiinfo.bssid = e.getValue().toString();
                                break;
                            case "ssid":
                                wifi = true;

                                netInfo.wifiinfo.ssid = e.getValue().toString();
                                break;
                            case "mac":
                                wifi = true;

                                netInfo.wifiinfo.macaddress = e.getValue().toString();
                                break;
                            case "wificap":
                                wifi = true;

                                netInfo.wifiinfo.capabilities = e.getValue().toString();
                                break;
                            case "hidenssid":
                                wifi = true;

                                netInfo.wifiinfo.hiddenssid = e.getValue().toString();
                                break;
                            case "openwifi":
                                wifi = true;

                                // openwifi is cast directly and must hold a Boolean.
                                netInfo.wifiinfo.opened = (Boolean) e.getValue();
                                break;
                            case "networkid":
                                wifi = true;

                                netInfo.wifiinfo.networkid = e.getValue().toString();
                                break;
                        }
                    }
                }

                // The IP addresses are taken from every result that has environment data, so the
                // last such result wins.
                netInfo.ip = (String) tr.results.get("device_ipaddress");
                // The gateway address is taken the same way as the device address.
                netInfo.gwip = (String) tr.results.get("gateway_ipaddress");
            }
        }

        if (cell) {
            netInfo.cellinfo.datetime = dt;
            // The source id combines the cell type text with cid, lac, psc, lteci, ltepci and
            // ltetac as filled above, so fields that failed to parse contribute whatever value
            // they still hold.
            netInfo.cellinfo.signalsourceid = TelephonyHelper.generateUniqueId(netInfo.cellinfo.celltype,
                    netInfo.cellinfo.cid, netInfo.cellinfo.lac, netInfo.cellinfo.psc, netInfo.cellinfo.lteci,
                    netInfo.cellinfo.ltepci, netInfo.cellinfo.ltetac);
        } else {
            // With no cellular variable seen, the cell section is set to null rather than left as
            // an empty object.
            netInfo.cellinfo = null;
        }

        if (wifi) {
            netInfo.wifiinfo.datetime = dt;
            // The Wi-Fi source id is derived from the BSSID alone.
            netInfo.wifiinfo.signalsourceid = WifiSource.generateUniqueId(netInfo.wifiinfo.bssid);
        } else {
            netInfo.wifiinfo = null;
        }

        // The sections below look up results by test type key, such as "ping", in
        // collectedResults.
        TestResult trPing = testSuite.collectedResults.get("ping");

        if (trPing != null) {
            // Any failing cast or missing results map drops the whole ping section, leaving
            // pingTestResult unset.
            try {
                PingTestResultRequest ptr = new PingTestResultRequest();

                ptr.avgtime = (Integer) trPing.results.get("ping_avg_ms");
                ptr.besttime = (Integer) trPing.results.get("ping_best_ms");
                ptr.numofpings = (Integer) trPing.results.get("ping_count");

                outRequest.pingTestResult = ptr;
            } catch (Exception e) {
            }
        }

        TestResult trDown = testSuite.collectedResults.get("downstreamthroughput");

        if (trDown != null) {
            try {
                DownloadUploadTestResultRequest dtr = new DownloadUploadTestResultRequest();

                // host and externalip are assigned before the transfer fields, so they stay set
                // even if a later cast throws and the download section is dropped.
                outRequest.host = (String) trDown.results.get("http_test_host");
                outRequest.externalip = (String) trDown.results.get("external_ipaddress");

                // Keys come from HttpTest.buildResultMapKey with true for the download direction.
                dtr.bytes = (Integer) trDown.results.get(HttpTest.buildResultMapKey("transfer_bytes", true));
                // Multiplying by 8L promotes to long before the product, so 1,250,000 bytes/s
                // becomes 10,000,000 bit/s with no int overflow. A missing entry unboxes null and
                // drops the section.
                dtr.speed = (Integer) trDown.results.get(HttpTest.buildResultMapKey("bytes_sec", true)) * 8L; // [bit/sec]
                dtr.nanosec = (Long) trDown.results.get(HttpTest.buildResultMapKey("transfer_time", true));

                // Thread count is optional: a failed cast leaves threads unset but keeps the rest
                // of the download result.
                try {
                    dtr.threads = (Integer) trDown.results.get("number_of_threads");
                } catch (Exception ee) {
                }

                // Each resource variable is guarded on its own, so one of the wrong type loses
                // only that field.
                for (EnvironmentVariable e : trDown.environment) {
                    try {
                        switch (e.getName()) {
                            case "res_memory_available":
                                dtr.res_memory_available = (Long) e.getValue();
                                break;
                            case "res_memory_total":
                                dtr.res_memory_total = (Long) e.getValue();
                                break;
                            case "res_netuse_rx":
                                dtr.res_netuse_rx = (Long) e.getValue();
                                break;
                            case "res_netuse_tx":
                                dtr.res_netuse_tx = (Long) e.getValue();
                                break;
                        }
                    } catch (Exception ee) { // some information is lost
                    }
                }

                // Attached only if every cast above succeeded.
                outRequest.downloadTestResult = dtr;
            } catch (Exception e) {
            }
        }

        TestResult trUp = testSuite.collectedResults.get("upstreamthroughput");

        if (trUp != null) {
            try {
                DownloadUploadTestResultRequest dtr = new DownloadUploadTestResultRequest();

                // Same keys as the download section but built with false for the upload direction;
                // host and external address are not taken from this result.
                dtr.bytes = (Integer) trUp.results.get(HttpTest.buildResultMapKey("transfer_bytes", false));
                dtr.speed = (Integer) trUp.results.get(HttpTest.buildResultMapKey("bytes_sec", false)) * 8L; // [bit/sec]
                dtr.nanosec = (Long) trUp.results.get(HttpTest.buildResultMapKey("transfer_time", false));

                try {
                    dtr.threads = (Integer) trUp.results.get("number_of_threads");
                } catch (Exception ee) {
                }

                // As in the download section, each resource cast has its own guard.
                for (EnvironmentVariable e : trUp.environment) {
                    try {
                        switch (e.getName()) {
                            case "res_memory_available":
                                try {
                                    dtr.res_memory_available = (Long) e.getValue();
                                } catch (Exception ee) {
                                }
                                break;
                            case "res_memory_total":
                                try {
                                    dtr.res_memory_total = (Long) e.getValue();
                                } catch (Exception ee) {
                                }
                                break;
                            case "res_netuse_rx":
                                try {
                                    dtr.res_netuse_rx = (Long) e.getValue();
                                } catch (Exception ee) {
                                }
                                break;
                            case "res_netuse_tx":
                                try {
                                    dtr.res_netuse_tx = (Long) e.getValue();
                                } catch (Exception ee) {
                                }
                                break;
                        }
                    } catch (Exception ee) {
                    }
                }

                outRequest.uploadTestResult = dtr;
            } catch (Exception e) {
            }
        }

        // Sections whose test is absent or failed are left as the request object initialised them.
        return outRequest;
    }

    /**
     * Build {@link eu.europa.ec.netbravo.rest.gson.TestSuiteRequestWithNeutrality}
     *
     * @param context   Android operative context
     * @param testSuite the test suite
     * @return the filled request
     */
    public static TestSuiteRequestWithNeutrality buildTestSuiteRequestWithNeutrality(Context context, TestSuite testSuite) {
        // The cast holds because the overload fills and returns the very instance it is given.
        TestSuiteRequestWithNeutrality outRequest = (TestSuiteRequestWithNeutrality) TestHelper
                .buildTestSuiteRequest(context, testSuite, new TestSuiteRequestWithNeutrality());

        // Only the "neutralitygeneral" result is read, so the list holds at most one entry.
        TestResult trNeutral = testSuite.collectedResults.get("neutralitygeneral");

        if (trNeutral != null) {
            // If any cast fails, neutrality stays unset while the rest of the request is kept.
            try {
                List<NeutralityTestRequest> listNeutrality = new ArrayList<>();
                NeutralityTestRequest dtr = new NeutralityTestRequest();

                dtr.type = (String) trNeutral.results.get("neutrality_description");
                dtr.host = (String) trNeutral.results.get("neutrality_host");
                dtr.port = (Integer) trNeutral.results.get("neutrality_port");
                dtr.attempts = (Integer) trNeutral.results.get("neutrality_attempts");
                // Start and end come from the result's own timestamps, not from the suite's.
                dtr.starttime = trNeutral.timeTestBegan;
                dtr.endtime = trNeutral.timeTestEnded;
                dtr.success = (Boolean) trNeutral.results.get("neutrality_success");
                dtr.status = (String) trNeutral.results.get("neutrality_status");
                dtr.code = (String) trNeutral.results.get("neutrality_code");
                dtr.typesummary = (String) trNeutral.results.get("neutrality_description_summary");

                listNeutrality.add(dtr);
                outRequest.neutrality = listNeutrality;
            } catch (Exception e) {
            }
        }

        return outRequest;
    }

    /**
     * Build  {@link TestHistorySummaryBean} object from the test suite instance.
     *
     * @param testId    the identifier of the test suite
     * @param testSuite a test suite.
     * @param context   the android context
     * @return the filled  {@link TestHistorySummaryBean} object
     */
    public static TestHistorySummaryBean buildTestHistorySummaryBean(long testId, TestSuite testSuite,
                                                                     Context context) {
        TestHistorySummaryBean testHistorySummaryBean = new TestHistorySummaryBean();

        // Both formats follow the device's locale and clock settings, so the stored date is the
        // start time as date, a space, then time.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        // The long id is narrowed to int by the cast.
        testHistorySummaryBean.setTestId((int) testId);

        // set date of the test suite
        testHistorySummaryBean.setDate(dateFormat.format(testSuite.startTime) +
                " " + timeFormat.format(testSuite.startTime));

        // These default to empty strings, so a cellular summary with no operator name or cell type
        // still gets strings rather than null.
        String opName = "", cellTypeText = "";

        // iterate over the collected results to retrieve some informations
        for (TestResult tr : testSuite.collectedResults.values()) {
            // Later results overwrite values from earlier ones, so the last result carrying a
            // variable supplies it.
            if (!tr.environment.isEmpty()) // some environment information is available
            {
                for (EnvironmentVariable e : tr.environment) {
                    if (e.getName().equals("mobile_network_type")) {
                        // network technology
                        testHistorySummaryBean.setTechnology(e.getValue().toString());
                    } else if (e.getName().equals("mobile_op_name")) {
                        // mobile operator name
                        opName = e.getValue().toString();
                    } else if (e.getName().equals("celltype")) {
                        // cell type as text
                        cellTypeText = TelephonyHelper.getAlphaNetworkTypes(context, (Integer) e.getValue(), true);
                    } else if (e.getName().equals("ssid")) {
                        // Wi-Fi SSID
                        testHistorySummaryBean.setInfo((String) e.getValue());
                        // Marking technology as WiFi makes the final step keep the SSID as info; a
                        // mobile_network_type variable read after it would replace this.
                        testHistorySummaryBean.setTechnology("WiFi");
                    }
                }
            }

            // Coordinates come from the last result with a location, whereas the request builder
            // keeps the first.
            if (tr.location != null) {
                // set the geographical coordinates
                testHistorySummaryBean.setLat(tr.location.getLatitude());
                testHistorySummaryBean.setLng(tr.location.getLongitude());
            }
        }

        // get result of ping test
        TestResult trPing = testSuite.collectedResults.get("ping");

        if (trPing != null) {
            try {
                // Shows the average as text, e.g. 23 becomes "23 ms"; a missing value throws
                // inside the try and leaves ping unset.
                testHistorySummaryBean.setPing(trPing.results.get("ping_avg_ms").toString() + " ms");
            } catch (Exception e) {
            }
        }

        // get results of the downstream
        TestResult trDownload = testSuite.collectedResults.get("downstreamthroughput");

        if (trDownload != null) {
            try {
                // Converts bytes per second to megabits, e.g. 1,250,000 × 8 / 1,000,000 gives
                // "10.00". String.format uses the default locale, so the decimal separator may be
                // a comma.
                testHistorySummaryBean.setDownstream(String.format("%.2f", ((Integer) trDownload.results
                        .get(HttpTest.buildResultMapKey("bytes_sec", true))) * 8.0 / 1000000.0)); // Mbps
            } catch (Exception e) {
            }
        }

        // get results of the upstream
        TestResult trUpload = testSuite.collectedResults.get("upstreamthroughput");

        if (trUpload != null) {
            try {
                // Same conversion, using the upload direction key.
                testHistorySummaryBean.setUpstream(String.format("%.2f", ((Integer) trUpload.results
                        .get(HttpTest.buildResultMapKey("bytes_sec", false))) * 8.0 / 1000000.0)); // Mbps
            } catch (Exception e) {
            }
        }

        // Comparing from the literal side also handles a null technology.
        if (!"WiFi".equals(testHistorySummaryBean.getTechnology())) {
            // For a cellular or unknown network, the info line becomes the operator name.
            testHistorySummaryBean.setInfo(opName);

            if (testHistorySummaryBean.getTechnology() != null) {
                // Technology "X" with cell type text "Y" gives "X Y"; with no technology, only the
                // cell type text is used, which may be empty.
                testHistorySummaryBean.setTechnology(testHistorySummaryBean.getTechnology() + " " + cellTypeText);
            } else {
                testHistorySummaryBean.setTechnology(cellTypeText);
            }
        }

        return testHistorySummaryBean;
    }

}
