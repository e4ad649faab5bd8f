// Stand-in for android-maps-utils clustering (com.google.maps.android:android-maps-utils), which runs
// only on the real Google map. Turns the manager's items into markers.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface ClusterRenderer<T extends ClusterItem> {

    /** Puts one marker on the map for each item, in place of the markers it put there before. */
    void onItemsChanged(Collection<T> items);

    /** Takes its markers off the map; the manager calls it when it is given another renderer. */
    void onRemove();

    /** The item that one of its markers stands for, or null. */
    T getClusterItem(Marker marker);
}
