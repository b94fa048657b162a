/*
 * Stand-in for Google Play services maps, a map renderer that cannot be had here: no map is drawn;
 * the GoogleMap keeps its markers, polylines, camera target and map-click listener.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
