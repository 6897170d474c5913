/*
 * Integer radio-technology codes written as tags by the cell-info and signal-strength serializers;
 * 0 marks an unknown or absent type.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

public class CellInfoType {

    public final static int INFO_TYPE_UNKNOWN = 0;
    public final static int INFO_TYPE_CDMA = 1;
    public final static int INFO_TYPE_GSM = 2;
    public final static int INFO_TYPE_LTE = 3;
    public final static int INFO_TYPE_NR = 4;
    public final static int INFO_TYPE_TDSCDMA = 5;
    public final static int INFO_TYPE_WCDMA = 6;
}
