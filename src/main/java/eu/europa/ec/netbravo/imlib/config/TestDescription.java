package eu.europa.ec.netbravo.imlib.config;

import eu.europa.ec.netbravo.imlib.tests.Param;

import java.util.List;

/**
 * One test of a schedule: its type (ping, closesttargetping, downstreamthroughput,
 * upstreamthroughput, neutralitygeneral) and the parameters its TestRunner reads.
 */
public class TestDescription {
    public int id;
    public String type;
    public String displayName;
    public String conditionGroupId;
    public boolean isPrimary;
    public long maxUsageBytes;
    /**
     * TestRunner matches names in any case. For a repeated name the last value wins, except
     * "target", whose values are all kept.
     */
    public List<Param> params;
    public List<Param> failoverParams;
    public List<String> outParamsDescription;
}
