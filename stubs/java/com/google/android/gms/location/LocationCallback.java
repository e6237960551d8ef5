/*
 * Stand-in for Play services' LocationCallback: receives the locations that
 * FusedLocationProviderClient.requestLocationUpdates passes on from LocationManager.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
