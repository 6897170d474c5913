/*
 * Mutable holder whose display fields are all strings, so formatting and units must be applied
 * before the setters are called. Nothing here parses, checks or converts them, and unset text
 * fields stay null.
 */
package eu.europa.ec.netbravo.beans;

/**
 * Summary of a stored test suite for the history lists: texts ready to show, and the position of
 * the test (0 when unknown).
 */
public class TestHistorySummaryBean {
    private int testId;
    private String date;
    private String technology;
    private String info;
    /**
     * Ping and the two throughput values are stored as text, so any numeric comparison or sorting
     * must use the raw values before they are set here.
     */
    private String ping;
    private String downstream;
    private String upstream;
    /**
     * Primitive doubles, so a position that was never set reads as 0.0, 0.0 rather than null;
     * nothing in this class marks a missing position.
     */
    private double lat;
    private double lng;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getDownstream() {
        return downstream;
    }

    public void setDownstream(String downstream) {
        this.downstream = downstream;
    }

    public String getUpstream() {
        return upstream;
    }

    public void setUpstream(String upstream) {
        this.upstream = upstream;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
