/*
 * Gson body for a measurements query, made of a bounding box and a point, with optional paging,
 * technology, frequency and flag filters.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GetMeasurementsRequest {

    @SerializedName("minlat")
    public double minlat;

    @SerializedName("maxlat")
    public double maxlat;

    @SerializedName("minlon")
    public double minlon;

    @SerializedName("maxlon")
    public double maxlon;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    /**
     * The boxed fields and filter start as null, and Gson leaves null fields out of the JSON by
     * default, so unset filters are not sent; the primitive coordinates are always sent, as 0 when
     * unset.
     */
    @SerializedName("startpos")
    public Integer startpos = null;

    @SerializedName("count")
    public Integer count = null;

    @SerializedName("tech")
    public String tech = null;

    @SerializedName("minfreq")
    public Integer minfreq = null;

    @SerializedName("maxfreq")
    public Integer maxfreq = null;

    @SerializedName("filter")
    public String filter;

    @SerializedName("opened")
    public Boolean opened = null;

    @SerializedName("mydataonly")
    public Boolean mydataonly = null;

    @SerializedName("maxrows")
    public Integer maxrows = null;

    @SerializedName("type")
    public String type = null;
}
