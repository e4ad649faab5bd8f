// Stand-in for android-maps-utils clustering (com.google.maps.android:android-maps-utils), which runs
// only on the real Google map. The manager keeps the items, has its
// renderer put one marker per item on the map in cluster(), and, once the app registers it with the
// map, passes the map's marker and info-window events on to the listeners the app sets. Items are
// never grouped here, so the cluster-click listener is kept but has no cluster to report.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        /** Returns true when it handled the click. */
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    private final Algorithm<T> algorithm = new ItemList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    public Algorithm<T> getAlgorithm() {
        return algorithm;
    }

    /** The previous renderer's markers leave the map; the new one draws at the next cluster(). */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
    }

    public void cluster() {
        renderer.onItemsChanged(algorithm.getItems());
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        onClusterItemInfoWindowClickListener = listener;
    }

    /** Each item keeps its own marker at every zoom, so a camera move changes nothing. */
    @Override
    public void onCameraIdle() {
    }

    /** Item markers take no click of their own, so the map opens their info window. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null && onClusterItemInfoWindowClickListener != null) {
            onClusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    private static final class ItemList<T extends ClusterItem> implements Algorithm<T> {
        private final List<T> items = new ArrayList<>();

        @Override
        public void addItem(T item) {
            items.add(item);
        }

        @Override
        public void clearItems() {
            items.clear();
        }

        @Override
        public Collection<T> getItems() {
            return new ArrayList<>(items);
        }
    }
}
