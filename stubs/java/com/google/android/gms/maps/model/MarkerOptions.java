/*
 * Stand-in for Google Maps' MarkerOptions: what a marker is added with.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** Icons are not drawn (see BitmapDescriptor). */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
