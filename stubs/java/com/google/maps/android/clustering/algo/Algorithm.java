// Stand-in for android-maps-utils clustering (com.google.maps.android:android-maps-utils), which runs
// only on the real Google map. Holds the items of a ClusterManager.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface Algorithm<T extends ClusterItem> {

    void addItem(T item);

    void clearItems();

    /** The items, in the order they were added. */
    Collection<T> getItems();
}
