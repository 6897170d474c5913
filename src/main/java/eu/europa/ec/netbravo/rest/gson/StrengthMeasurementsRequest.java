/*
 * Upload body with two lists of strength readings, one of cellular structures and one of
 * WifiStrengthMeasureStructure items.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StrengthMeasurementsRequest {

    @SerializedName("cellmeasures")
    public List<CellularStrengthMeasureStructure> cellMeasureStructures;

    @SerializedName("wifimeasures")
    public List<WifiStrengthMeasureStructure> wifiMeasureStructures;
}
