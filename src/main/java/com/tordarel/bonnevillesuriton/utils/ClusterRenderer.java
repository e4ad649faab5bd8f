package com.tordarel.bonnevillesuriton.utils;

import android.content.Context;
import android.text.Html;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.tordarel.bonnevillesuriton.model.MarkerClusterItem;

/**
 * Draws the directory markers. A marker's title is the entry title HTML-decoded and upper-cased,
 * the form the info window looks entries up by, and its snippet is the entry's category.
 */
public class ClusterRenderer extends DefaultClusterRenderer<MarkerClusterItem> {

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<MarkerClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MarkerClusterItem item, MarkerOptions markerOptions) {
        markerOptions.title(String.valueOf(Html.fromHtml(item.getTitle())).toUpperCase());
        markerOptions.snippet(item.getSnippet());
    }
}
