package eu.europa.ec.netbravo.beans;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A point shown on the clustered maps (a speed test or a Wi-Fi measure), with the title and the
 * snippet of its marker.
 */
public class SpeedTestMapItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;

    public SpeedTestMapItem(double lat, double lng, String title, String snippet) {
        // All fields are final, so a point that moves on the map needs a new item.
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
