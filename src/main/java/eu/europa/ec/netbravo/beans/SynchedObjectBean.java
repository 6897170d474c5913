package eu.europa.ec.netbravo.beans;

/**
 * Base for records kept on the device and sent to a server. It tracks the local id, the server id
 * and the sent state.
 */
public class SynchedObjectBean {
    // id of the matching record on the server
    private long serverRecordId;
    // whether the object has already been sent
    private boolean sended;
    /**
     * Local id, separate from serverRecordId. Both stay 0 until they are set.
     */
    private long id;

    public long getServerRecordId() {
        return serverRecordId;
    }

    public void setServerRecordId(long serverRecordId) {
        this.serverRecordId = serverRecordId;
    }

    public boolean isSended() {
        return sended;
    }

    public void setSended(boolean sended) {
        this.sended = sended;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
