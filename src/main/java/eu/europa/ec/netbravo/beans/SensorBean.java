/*
 * Plain mutable holder for one sensor's description and creation time. Getters and setters perform
 * no checks, so any value is stored as given, including a null name or vendor.
 */
package eu.europa.ec.netbravo.beans;

/**
 * A device sensor as stored in the sensors table; the inherited fields hold its local id, server
 * id and sent state.
 */
public class SensorBean extends SynchedObjectBean {
    private long creationTime;
    private float maximumRange;
    private String name;
    /**
     * Numeric sensor type code, kept without checking it against known types.
     */
    private int type;
    private String vendor;
    /**
     * Defaults to 0 until set, as do the other numeric fields.
     */
    private int version;

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public float getMaximumRange() {
        return maximumRange;
    }

    public void setMaximumRange(float maximumRange) {
        this.maximumRange = maximumRange;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
