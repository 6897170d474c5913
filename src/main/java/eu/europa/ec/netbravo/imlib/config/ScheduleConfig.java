package eu.europa.ec.netbravo.imlib.config;

import java.util.List;
import java.util.Map;

/**
 * The configuration a TestSuite runs from: the tests in their order and the hosts they may use.
 */
public class ScheduleConfig {
    public String version;
    public Map<String, String> hosts;
    /**
     * Each entry becomes one TestRunner, whose constructor reads its type and params.
     */
    public List<TestDescription> tests;
    public List<String> initTestTypes;
}
