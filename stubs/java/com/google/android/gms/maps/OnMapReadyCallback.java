// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which draws through
// Google Play services and can't run here. Nothing is drawn; the map only keeps its state.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
