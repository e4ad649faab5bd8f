// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which draws through
// Google Play services and can't run here. Nothing is drawn; a camera update is the position it
// moves the camera to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
