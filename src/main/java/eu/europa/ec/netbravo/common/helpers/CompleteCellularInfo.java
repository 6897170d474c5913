/*
 * Wraps the TelephonyManager obtained at construction and exposes SIM, network, data, roaming and
 * phone-type values, with "Alpha" variants that pass the numeric codes to TelephonyHelper for
 * display text. Cell-location getters first check ACCESS_FINE_LOCATION and the concrete type of
 * the current CellLocation, returning -1 (or false) when the permission is missing or the cell is
 * of the other kind. Each getter asks the TelephonyManager for the location again instead of
 * keeping one reading. generateCellKey and getReadableLocation build string identifiers from the
 * same fields and fall back to "UNKNOWN".
 */
package eu.europa.ec.netbravo.common.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.app.ActivityCompat;

@SuppressWarnings({"JavaDoc", "SameParameterValue", "unused"})
public class CompleteCellularInfo {
    // Kept for runtime permission checks and for the resource lookups done by TelephonyHelper.
    private final Context           context;
    private final TelephonyManager  telephonyManager;

    public CompleteCellularInfo(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // SIM
    public String getSimOperatorName()          { return telephonyManager.getSimOperatorName(); }
    public String getSimOperator()              { return telephonyManager.getSimOperator();     }

    // NetWork
    public String getNetworkOperatorName()      { return telephonyManager.getNetworkOperatorName(); }
    public String getNetworkOperator()          { return telephonyManager.getNetworkOperator();     }

    // Without READ_PHONE_STATE this returns -1, and getAlphaNetworkType passes that -1 on to
    // TelephonyHelper as if it were a network type.
    public int getNetworkType() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return -1;
        }
        return telephonyManager.getNetworkType();
    }
    // The flag is forwarded unchanged; the choice of output form is made by TelephonyHelper.
    public String getAlphaNetworkType(boolean textualVersion) {
        return TelephonyHelper.getAlphaNetworkTypes(this.context, getNetworkType(), textualVersion);
    }

    // Data type
    public int getDataActivity()                { return telephonyManager.getDataActivity();    }
    public String getAlphaDataActivity()        { return TelephonyHelper.getAlphaDataActivity(this.context, getDataActivity()); }

    public int getDataState()                   { return telephonyManager.getDataState();       }
    public String getAlphaDataState()           { return TelephonyHelper.getAlphaDataState(this.context, getDataState()); }

    // Roaming
    public boolean isNetworkRoaming()           { return telephonyManager.isNetworkRoaming();   }

    // Phone type
    public int getPhoneType()                   { return telephonyManager.getPhoneType();       }
    public String getAlphaPhoneType()           { return TelephonyHelper.getAlphaPhoneType(this.context, getPhoneType()); }

    // CellLocation
    public boolean isGsmLocation() {
        // A missing permission makes this false, so every GSM getter then returns -1 and
        // generateCellKey falls through to the CDMA check.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return telephonyManager.getCellLocation() instanceof GsmCellLocation;
    }
    // Permission is checked inside isGsmLocation and again here, and the location is fetched once
    // more for the cast, so the returned Cid comes from a second reading.
    public int getGSMCid() {
        if (isGsmLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((GsmCellLocation) telephonyManager.getCellLocation()).getCid();
        } else {
            return -1;
        }
    }
    public int getGSMLac() {
        if (isGsmLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((GsmCellLocation) telephonyManager.getCellLocation()).getLac();
        } else {
            return -1;
        }
    }
    public int getGSMPsc() {
        if (isGsmLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((GsmCellLocation) telephonyManager.getCellLocation()).getPsc();
        } else {
            return -1;
        }
    }
    // Mirrors isGsmLocation: false when the permission is missing or the current location is not a
    // CdmaCellLocation.
    public boolean isCdmaLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return telephonyManager.getCellLocation() instanceof CdmaCellLocation;
    }
    // Like the GSM getters, -1 serves both as "not CDMA or no permission" and as whatever the
    // platform returns, so callers cannot tell these cases apart from the value alone.
    public int getCDMABaseStationId() {
        if (isCdmaLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((CdmaCellLocation) telephonyManager.getCellLocation()).getBaseStationId();
        } else {
            return -1;
        }
    }
    public int getCDMANetworkId() {
        if (isCdmaLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((CdmaCellLocation) telephonyManager.getCellLocation()).getNetworkId();
        } else {
            return -1;
        }
    }
    public int getCDMASystemId() {
        if (isCdmaLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((CdmaCellLocation) telephonyManager.getCellLocation()).getSystemId();
        } else {
            return -1;
        }
    }
    public int getCDMALatitude() {
        if (isCdmaLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((CdmaCellLocation) telephonyManager.getCellLocation()).getBaseStationLatitude();
        } else {
            return -1;
        }
    }
    public int getCDMALongitude() {
        if (isCdmaLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
            return ((CdmaCellLocation) telephonyManager.getCellLocation()).getBaseStationLongitude();
        } else {
            return -1;
        }
    }
    // Builds "GSM-cid-lac-psc" or "CDMA-baseStation-system-network"; for example cid 1234, lac 56
    // and psc -1 give "GSM-1234-56--1", because the negative value brings its own minus sign. The
    // CDMA branch relies on the permission check inside isCdmaLocation.
    public String generateCellKey() {
        String theKey;
        if (isGsmLocation()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                theKey = "UNKNOWN";
            } else {
                GsmCellLocation gcl = (GsmCellLocation) telephonyManager.getCellLocation();
                theKey = "GSM-" + gcl.getCid() + "-" + gcl.getLac() + "-" + gcl.getPsc();
            }
        } else {
            if (isCdmaLocation()) {
                CdmaCellLocation ccl = (CdmaCellLocation) telephonyManager.getCellLocation();
                theKey = "CDMA-" + ccl.getBaseStationId() + "-" + ccl.getSystemId() + "-" + ccl.getNetworkId();
            } else {
                theKey = "UNKNOWN";
            }
        }
        return theKey;
    }
    // Reads the location once and casts that same object, while the type tests inside
    // isGsmLocation and isCdmaLocation fetch it again; a GSM cell with cid 1234, lac 56 and psc -1
    // reads "Cid: 1234, Lac: 56, Psc: -1".
    public String getReadableLocation() {
        String theKey;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            theKey = "UNKNOWN";
        } else {
            CellLocation cl = telephonyManager.getCellLocation();
            // With no current location available, the result is "UNKNOWN" without any type test.
            if (cl != null) {
                if (isGsmLocation()) {
                    GsmCellLocation gcl = (GsmCellLocation) cl;
                    theKey = "Cid: " + gcl.getCid() + ", Lac: " + gcl.getLac() + ", Psc: " + gcl.getPsc();
                } else {
                    if (isCdmaLocation()) {
                        CdmaCellLocation ccl = (CdmaCellLocation) cl;
                        theKey = "Base stat.: " + ccl.getBaseStationId() + ", Syst.id: " + ccl.getSystemId() + ", Net.Id: " + ccl.getNetworkId();
                    } else {
                        theKey = "UNKNOWN";
                    }
                }
            } else {
                theKey = "UNKNOWN";
            }
        }
        return theKey;
    }
}
