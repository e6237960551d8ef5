/*
 * Stand-in for Google Maps' BitmapDescriptor: a marker icon; the map stand-in draws no markers, so
 * it carries nothing.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
