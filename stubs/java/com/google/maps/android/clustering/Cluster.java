// Stand-in for android-maps-utils clustering (com.google.maps.android:android-maps-utils), which runs
// only on the real Google map. A group of items shown as one marker.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface Cluster<T extends ClusterItem> {

    LatLng getPosition();
}
