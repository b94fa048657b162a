/*
 * Stand-in for Google Play services maps, a map renderer that cannot be had here: no map is drawn;
 * the GoogleMap keeps its markers, polylines, camera target and map-click listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng);
    }
}
