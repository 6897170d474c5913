/*
 * Telephony strength reading that keeps the common dBm value along with GSM, WCDMA, CDMA/EVDO and
 * LTE fields. CopyFirstCellSignalStrength fills these fields from an Android CellSignalStrength.
 * getStrenghtBarLevel then turns them into a 0–4 bar level, using ASU thresholds for non-CDMA
 * cells and the lower of a dBm level and an Ec/Io level for CDMA.
 */
package eu.europa.ec.netbravo.measures;

import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;

import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;

public class StrenghTelephonyMeasure extends StrenghMeasure {

    //TEL
    public static String TYPE = "TEL";

    private int gsmSignalInASU;
    private int signalStrenghCode;
    private int gsmBitErrorRate;
    private boolean isRoaming;

    //WCDMA
    private int umtsEcio;
    private int umtsRscp;

    //CDMA
    private int cdmaDbm;
    private double cdmaEcIo;
    private boolean isCdma;

    //CDMA evdo
    private double evdoDbm;
    private double evdoEcIo;
    private double evdoSnr;

    //LTE
    private int lteSignalStrengh;
    private int lteRsrp;
    private int lteRsrq;
    private int lteRssnr;
    private int lteCqi;
    private int ltetmadv;

    private int networkType;

    /**
     * Only these fields start at -1. The others, such as lteRsrp, umtsEcio and cdmaDbm, stay 0
     * until they are set. With ASU at -1, getStrenghtBarLevel gives 0 because -1 is not above 2.
     */
    public StrenghTelephonyMeasure(){
        cdmaEcIo = -1;
        evdoDbm = -1;
        evdoEcIo = -1;
        evdoSnr = -1;
        signalStrenghCode = -1;
        gsmSignalInASU = -1;
        networkType = -1;
        ltetmadv = -1;
    }

    public double getCdmaEcIo() {
        return cdmaEcIo;
    }

    public void setCdmaEcIo(double cdmaEcIo) { this.cdmaEcIo = cdmaEcIo; }

    public double getEvdoEcIo() { return evdoEcIo; }

    public void setEvdoEcIo(double evdoEcIo) {
        this.evdoEcIo = evdoEcIo;
    }

    public double getEvdoSnr() {
        return evdoSnr;
    }

    public void setEvdoSnr(double evdoSnr) { this.evdoSnr = evdoSnr; }

    public int getSignalStrenghCode() {
        return signalStrenghCode;
    }

    public void setSignalStrenghCode(int signalStrenghCode) {
        this.signalStrenghCode = signalStrenghCode;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public int getGsmSignalStrenght() {
        return gsmSignalInASU;
    }

    public void setGsmSignalStrenght(int gsmStrenght) {
        this.gsmSignalInASU = gsmStrenght;
    }

    public int getGsmBitErrorRate() {
        return gsmBitErrorRate;
    }

    public void setGsmBitErrorRate(int gsmBitErrorRate) {
        this.gsmBitErrorRate = gsmBitErrorRate;
    }

    public int getUmtsEcio(){ return umtsEcio; }

    public void setUmtsEcio(int umtsEcio) {
        this.umtsEcio = umtsEcio;
    }

    public int getUmtsRscp() {
        return umtsRscp;
    }

    public void setUmtsRscp(int umtsRscp) {
        this.umtsRscp = umtsRscp;
    }

    public double getEvdoDbm(){ return evdoDbm; }

    public void setEvdoDbm(double evdoDbm) { this.evdoDbm = evdoDbm; }

    public int getLteCqi() {
        return lteCqi;
    }

    public void setLteCqi(int lteCqi) {
        this.lteCqi = lteCqi;
    }

    public int getLteRsrp(){ return lteRsrp; }

    public void setLteRsrq(int lteRsrq) {
        this.lteRsrq = lteRsrq;
    }

    public int getLteRsrq() { return lteRsrq;   }

    public void setLteRssnr(int lteRssnr) {
        this.lteRssnr = lteRssnr;
    }

    public int getLteRssnr() { return lteRssnr;   }

    public void setLteRsrp(int lteRsrp) {
        this.lteRsrp = lteRsrp;
    }

    public int getLteSignalStrengh() {
        return lteSignalStrengh;
    }

    public void setLteSignalStrengh(int lteSignalStrengh) {
        this.lteSignalStrengh = lteSignalStrengh;
    }

    /**
     * The common dBm, the ASU value and the level code all come from cell.getDbm() through
     * TelephonyHelper before any type-specific fields are copied. NR cells get only those common
     * values. For CDMA cells isCdma is set to true, which switches getStrenghtBarLevel to
     * getCdmaLevel. Nothing here sets it back to false.
     */
    public void CopyFirstCellSignalStrength(CellSignalStrength cell)
    {
        setStrenghtInDBm(cell.getDbm());
        int asu =  TelephonyHelper.fromdBmToASU(cell.getDbm());
        setGsmSignalStrenght(asu);
        setSignalStrenghCode(TelephonyHelper.fromAsuToLevel(asu));
        if (cell instanceof CellSignalStrengthGsm) {
            CellSignalStrengthGsm gsm = (CellSignalStrengthGsm) cell;
            setGsmBitErrorRate(gsm.getBitErrorRate());
        } else if (cell instanceof CellSignalStrengthNr) {
            // TODO (NR)
        } else if (cell instanceof CellSignalStrengthCdma) {
            CellSignalStrengthCdma cellC = (CellSignalStrengthCdma) cell;
            setCdmaDbm(cellC.getCdmaDbm());
            setCdmaEcIo(cellC.getCdmaEcio());
            setEvdoDbm(cellC.getEvdoDbm());
            setEvdoEcIo(cellC.getEvdoEcio());
            setEvdoSnr(cellC.getEvdoSnr());
            setIsCdma(true);
        } else if (cell instanceof CellSignalStrengthLte) {
            CellSignalStrengthLte cellL = (CellSignalStrengthLte) cell;
            setLteCqi(cellL.getCqi());
            setLteRsrp(cellL.getRsrp());
            setLteRsrq(cellL.getRsrq());
            setLteRssnr(cellL.getRssnr());
        } else if (cell instanceof CellSignalStrengthTdscdma) {
            CellSignalStrengthTdscdma cellT = (CellSignalStrengthTdscdma) cell;
            setUmtsRscp(cellT.getRscp());
        } else if (cell instanceof CellSignalStrengthWcdma) {
            CellSignalStrengthWcdma cellW = (CellSignalStrengthWcdma) cell;
            setUmtsEcio(cellW.getEcNo());
        }
    }


    @Override
    public int getStrenghtBarLevel(){

        // A forced level overrides every computed value.
        if(useForcedBarLevel)
            return forcedBarLevel;

        int level = 0;

        if (!isCdma) {

            // ASU 99, and any ASU of 2 or below, leave the level at 0. For example, ASU 3 gives 1,
            // 5 gives 2, 10 gives 3 and 12 or more gives 4.
            if(gsmSignalInASU != 99 && gsmSignalInASU > 2){
                if(gsmSignalInASU >= 12)
                    level = 4;
                else if(gsmSignalInASU >= 8)
                    level = 3;
                else if(gsmSignalInASU >= 5)
                    level = 2;
                else
                    level = 1;
            }

        }
        else
            level = getCdmaLevel();

        return level;
    }

    /**
     * Uses strenghtInDBm, the value copied from cell.getDbm(), rather than cdmaDbm, and returns
     * the weaker of the two levels. For example, -80 dBm gives 3 and Ec/Io -120 gives 2, so the
     * result is 2. Because cdmaEcIo starts at -1, which is at least -90, an unset Ec/Io scores 4
     * and the dBm level alone decides.
     */
    private int getCdmaLevel(){
        final int cdmaDbmThresholds[]    = {-75, -85, -95, -100};
        final int cdmaEcioThresholds[]   = {-90, -110, -130, -150};
        int levelDbm;
        int levelEcio;

        //level dBm
        if (strenghtInDBm >= cdmaDbmThresholds[0])
            levelDbm = 4;
        else if (strenghtInDBm >= cdmaDbmThresholds[1])
            levelDbm = 3;
        else if (strenghtInDBm >= cdmaDbmThresholds[2])
            levelDbm = 2;
        else if (strenghtInDBm >= cdmaDbmThresholds[3])
            levelDbm = 1;
        else
            levelDbm = 0;

        //level ecio
        if (cdmaEcIo >= cdmaEcioThresholds[0])
            levelEcio = 4;
        else if (cdmaEcIo >= cdmaEcioThresholds[1])
            levelEcio = 3;
        else if (cdmaEcIo >= cdmaEcioThresholds[2])
            levelEcio = 2;
        else if (cdmaEcIo >= cdmaEcioThresholds[3])
            levelEcio = 1;
        else
            levelEcio = 0;

        return Math.min(levelDbm, levelEcio);
    }

    public boolean isRoaming() {
        return isRoaming;
    }

    public void setIsRoaming(boolean isRoaming){
        this.isRoaming = isRoaming;
    }

    public void setIsCdma(boolean isCdma){
        this.isCdma = isCdma;
    }

    public int getCdmaDbm() {
        return cdmaDbm;
    }

    public void setCdmaDbm(int cdmaDbm) {
        this.cdmaDbm = cdmaDbm;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getLtetmadv() {
        return ltetmadv;
    }

    public void setLtetmadv(int ltetmadv) {
        this.ltetmadv = ltetmadv;
    }
}
