/*
 * Gson model of a measurements query result, with separate lists of cell and Wi-Fi points; a list
 * stays null when its key is absent.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMeasurementsResponse {

    @SerializedName("cell")
    public List<GetMeasurementsCellInfo> cell;

    @SerializedName("wifi")
    public List<GetMeasurementsWifiInfo> wifi;
}
