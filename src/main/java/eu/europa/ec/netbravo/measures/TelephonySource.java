/*
 * Mobile-cell signal source that records cell identity: GSM/UMTS cid, lac and psc, CDMA
 * base-station data, LTE ci, pci and tac, MCC and MNC, operator and SIM strings, and a list of NR
 * details. Identity comes from TelephonyHelper.generateUniqueId, which combines the network type
 * with the cell ids. Both addMeasure overloads accept only telephony strength readings before
 * handing off to SignalSource. updateSourceInfo asks SessionDataSource whether incoming data
 * warrants an update and writes this source through dataSource only when it does.
 */
package eu.europa.ec.netbravo.measures;

import android.content.Context;
import android.location.Location;

import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.ISessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.domain.interfaces.ITelephonySource;

import java.util.ArrayList;
import java.util.List;

public class TelephonySource extends SignalSource implements ISignalSource, ITelephonySource {

    public static final String TYPE = "TEL";

    private int cid;
    private int lac;
    private int psc;
    private int networkType;

    private int cdmaBaseStationLatitude;
    private int cdmaBaseStationLongitude;
    private int cdmaNetworkId;
    private int cdmaSystemId;
    private int cdmaBaseStationId;
    //last cell info
    private String operatorNumber;
    private String operatorAlphaLong;
    private String operatorAlphaShort;
    private int mnc;
    private int mcc;
    private int ltePci;
    private int lteCi;
    private int lteTac;

    //sim cell info
    private String simOperatorNumber;
    private String simOperatorName;
    private String simCountryIso;
    //nr
    private final List<NrTelephonySourceDetail> nrDetail;

    /**
     * Needed by getUniqueId and getAlphaNetworkType, which both pass it to TelephonyHelper.
     */
    private final Context ctx;


    /**
     * Every numeric id starts at -1 so that unset values can be told apart from real ones, while
     * the operator and SIM strings stay null. timeFound is stamped with the wall-clock time at
     * construction.
     */
    public TelephonySource(final Context ctx, final Location location, final long gpsTimeDifference, final Long serverId, final Long sourceId, final ISessionDataSource sessionDataSource, final int networkType){
        super(location, gpsTimeDifference, serverId, sourceId, sessionDataSource);
        this.cid = -1;
        this.lac = -1;
        this.psc = -1;
        this.cdmaBaseStationLatitude = -1;
        this.cdmaBaseStationLongitude = -1;
        this.cdmaNetworkId = -1;
        this.cdmaSystemId = -1;
        this.cdmaBaseStationId = -1;
        this.mnc = -1;
        this.mcc = -1;
        this.lteCi = -1;
        this.ltePci = -1;
        this.lteTac = -1;
        this.ctx = ctx;
        this.nrDetail = new ArrayList<>();
        setNetworkType(networkType);
        setTimeFound(System.currentTimeMillis());
    }

    @Override
    public String getUniqueId() {
        // The id depends only on the network type, cid, lac, psc, lteCi, ltePci and lteTac.
        // Changing any of these after the source is stored changes its key. MCC, MNC and the CDMA
        // fields play no part.
        return generateUniqueId(ctx, networkType, cid, lac, psc, lteCi, ltePci, lteTac);
    }

    /**
     * Static so that callers can build the lookup key from raw cell values before any source
     * object exists.
     */
    public static String generateUniqueId(final Context ctx, final int networkType, int cid, int lac, int psc, int lteCi, int ltePci, int lteTac){
        return TelephonyHelper.generateUniqueId(ctx, networkType, cid, lac, psc, lteCi, ltePci, lteTac);
    }

    @Override
    public int getCid() {
        return cid;
    }

    @Override
    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public int getLac() {
        return lac;
    }

    @Override
    public void setLac(int lac) {
        this.lac = lac;
    }

    @Override
    public int getPsc() {
        return psc;
    }

    @Override
    public void setPsc(int psc) {
        this.psc = psc;
    }

    @Override
    public int getNetworkType() {
        return networkType;
    }

    @Override
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public int getCdmaBaseStationLatitude() {
        return cdmaBaseStationLatitude;
    }

    @Override
    public void setCdmaBaseStationLatitude(int cdmaBaseStationLatitude) {
        this.cdmaBaseStationLatitude = cdmaBaseStationLatitude;
    }

    @Override
    public int getCdmaBaseStationLongitude() {
        return cdmaBaseStationLongitude;
    }

    @Override
    public void setCdmaBaseStationLongitude(int cdmaBaseStationLongitude) {
        this.cdmaBaseStationLongitude = cdmaBaseStationLongitude;
    }

    @Override
    public int getCdmaNetworkId() {
        return cdmaNetworkId;
    }

    @Override
    public void setCdmaNetworkId(int cdmaNetworkId) {
        this.cdmaNetworkId = cdmaNetworkId;
    }

    @Override
    public int getCdmaSystemId() {
        return cdmaSystemId;
    }

    @Override
    public void setCdmaSystemId(int cdmaSystemId) {
        this.cdmaSystemId = cdmaSystemId;
    }

    @Override
    public int getCdmaBaseStationId() {
        return cdmaBaseStationId;
    }

    @Override
    public void setCdmaBaseStationId(int cdmaBaseStationId) {
        this.cdmaBaseStationId = cdmaBaseStationId;
    }

    @Override
    public long addMeasure(final IMeasure measure) throws Exception {
        // Rejects any measure whose strength is not a StrenghTelephonyMeasure by throwing a plain
        // Exception. Otherwise it passes the inherited sourceId to SignalSource's two-argument
        // method, which skips this class's override.
        if(!(measure.getStrengh() instanceof StrenghTelephonyMeasure))
            throw new Exception("Trying to adding a non telephony measure to telephone source");

        return super.addMeasure(measure, sourceId);
    }

    @Override
    public long addMeasure(final IMeasure measure, final long sourceId) throws Exception {
        // Repeats the same type check, so a caller that supplies an explicit sourceId is guarded
        // as well.
        if(!(measure.getStrengh() instanceof StrenghTelephonyMeasure))
            throw new Exception("Trying to adding a non telephony measure to telephone source");

        return super.addMeasure(measure, sourceId);
    }

    @Override
    public boolean updateSourceInfo(final ISignalSource sourceFrom)throws Exception{
        // The static helper compares sourceFrom with this source and reports whether an update is
        // needed. Only then is the source written through dataSource. The same boolean is returned
        // to the caller.
        final boolean needUpdate = SessionDataSource.updateSourceInfo(sourceFrom, this);
        if(needUpdate)
            dataSource.updateSource(this);
        return needUpdate;
    }

    @Override
    public String getOperatorNumber() {
        return operatorNumber;
    }

    @Override
    public void setOperatorNumber(String operatorNumber) {
        this.operatorNumber = operatorNumber;
    }

    @Override
    public String getOperatorAlphaLong() {
        return operatorAlphaLong;
    }

    @Override
    public void setOperatorAlphaLong(String operatorAlphaLong) {
        this.operatorAlphaLong = operatorAlphaLong;
    }

    @Override
    public String getOperatorAlphaShort() {
        return operatorAlphaShort;
    }

    @Override
    public void setOperatorAlphaShort(String operatorAlphaShort) {
        this.operatorAlphaShort = operatorAlphaShort;
    }

    @Override
    public String getAlphaNetworkType(){
        // The label is derived from the stored network type each time it is read, not cached.
        return TelephonyHelper.getAlphaNetworkTypes(this.ctx, getNetworkType(), false);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public int getLteCi() {
        return lteCi;
    }

    @Override
    public void setLteCi(int lteCi) {
        this.lteCi = lteCi;
    }

    @Override
    public int getLtePci() {
        return ltePci;
    }

    @Override
    public void setLtePci(int ltePci) {
        this.ltePci = ltePci;
    }

    @Override
    public int getLteTac() {
        return lteTac;
    }

    @Override
    public void setLteTac(int lteTac) {
        this.lteTac = lteTac;
    }

    @Override
    public int getMnc() {
        return mnc;
    }

    @Override
    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    @Override
    public int getMcc() {
        return mcc;
    }

    @Override
    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    @Override
    public String getSimOperatorNumber() {
        return simOperatorNumber;
    }

    @Override
    public void setSimOperatorNumber(String simOperatorNumber) {
        this.simOperatorNumber = simOperatorNumber;
    }

    @Override
    public String getSimOperatorName() {
        return simOperatorName;
    }

    @Override
    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    @Override
    public String getSimCountryIso() {
        return simCountryIso;
    }

    @Override
    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    @Override
    public List<NrTelephonySourceDetail> getNrDetail() {
        // Returns the list object itself, so callers add NR details to it directly.
        return this.nrDetail;
    }
}
