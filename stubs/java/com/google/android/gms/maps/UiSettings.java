/*
 * Stand-in for Google Play services maps, a map renderer that cannot be had here: no map is drawn;
 * the GoogleMap keeps its markers, polylines, camera target and map-click listener.
 */
package com.google.android.gms.maps;

/** The map's controls; nothing is drawn, so the settings are accepted and not used. */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
