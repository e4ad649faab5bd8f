package com.tordarel.bonnevillesuriton.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Directory entry placed on the map. The title is the entry's raw title and the snippet its
 * category.
 */
public class MarkerClusterItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;

    public MarkerClusterItem(double lat, double lng, String title, String snippet) {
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
