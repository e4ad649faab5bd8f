// Stand-in for android-maps-utils clustering (com.google.maps.android:android-maps-utils), which runs
// only on the real Google map. An item the manager places on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
