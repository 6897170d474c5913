/*
 * Copies a GSM or CDMA CellLocation into plain ints so it can be passed in a Parcel. locationType
 * selects which group of fields is used, and the fields of the other group stay 0. writeToParcel
 * writes the type followed by that group. The private Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package eu.europa.ec.netbravo.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class ParcelableCellLocation implements Parcelable {

    private int locationType;
    private int cid;
    private int lac;
    private int psc;
    private int baseStationLatitude;
    private int baseStationLongitude;
    private int networkId;
    private int systemId;
    private int baseStationId;

    public static final int PARCELABLECELLLOCATION_TYPE_GSM = 0;
    public static final int PARCELABLECELLLOCATION_TYPE_CDMA = 1;

    /**
     * Android uses CREATOR to rebuild instances when unparcelling. Each call delegates to the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<ParcelableCellLocation> CREATOR = new Parcelable.Creator<ParcelableCellLocation>() {
        public ParcelableCellLocation createFromParcel(Parcel in) {
            return new ParcelableCellLocation(in);
        }

        public ParcelableCellLocation[] newArray(int size) {
            return new ParcelableCellLocation[size];
        }
    };

    /**
     * Any other CellLocation, including null, matches neither instanceof check. Nothing is set, so
     * locationType stays 0, which equals the GSM type, and cid, lac and psc are all 0.
     */
    public ParcelableCellLocation(CellLocation cellLocation) {
        if (cellLocation instanceof GsmCellLocation) {
            this.setLocationType(ParcelableCellLocation.PARCELABLECELLLOCATION_TYPE_GSM);
            this.setCid(((GsmCellLocation) cellLocation).getCid());
            this.setLac(((GsmCellLocation) cellLocation).getLac());
            this.setPsc(((GsmCellLocation) cellLocation).getPsc());
        } else if (cellLocation instanceof CdmaCellLocation) {
            this.setLocationType(ParcelableCellLocation.PARCELABLECELLLOCATION_TYPE_CDMA);
            this.setBaseStationLatitude(((CdmaCellLocation) cellLocation).getBaseStationLatitude());
            this.setBaseStationLongitude(((CdmaCellLocation) cellLocation).getBaseStationLongitude());
            this.setNetworkId(((CdmaCellLocation) cellLocation).getNetworkId());
            this.setSystemId(((CdmaCellLocation) cellLocation).getSystemId());
            this.setBaseStationId(((CdmaCellLocation) cellLocation).getBaseStationId());
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(locationType);
        // Any type other than GSM is written as the CDMA group. A GSM entry takes four ints (type
        // plus three fields) and a CDMA entry takes six.
        if (locationType == PARCELABLECELLLOCATION_TYPE_GSM) {
            out.writeInt(cid);
            out.writeInt(lac);
            out.writeInt(psc);
        } else {
            out.writeInt(baseStationLatitude);
            out.writeInt(baseStationLongitude);
            out.writeInt(networkId);
            out.writeInt(systemId);
            out.writeInt(baseStationId);
        }
    }

    private ParcelableCellLocation(Parcel in) {
        // These reads must follow the same order and count as writeToParcel. A change to one
        // without the other would shift every later value.
        locationType = in.readInt();
        if (locationType == PARCELABLECELLLOCATION_TYPE_GSM) {
            this.setCid(in.readInt());
            this.setLac(in.readInt());
            this.setPsc(in.readInt());
        } else {
            this.setBaseStationLatitude(in.readInt());
            this.setBaseStationLongitude(in.readInt());
            this.setNetworkId(in.readInt());
            this.setSystemId(in.readInt());
            this.setBaseStationId(in.readInt());
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setBaseStationLatitude(int baseStationLatitude) {
        this.baseStationLatitude = baseStationLatitude;
    }

    public void setBaseStationLongitude(int baseStationLongitude) {
        this.baseStationLongitude = baseStationLongitude;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public void setBaseStationId(int baseStationId) {
        this.baseStationId = baseStationId;
    }

}
