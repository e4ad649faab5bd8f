// Stand-in for the Mapbox map view (com.mapbox.mapboxsdk:mapbox-android-sdk), whose native renderer
// and account library can't be had here: a plain, empty FrameLayout that layouts can inflate.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
