/*
 * Stand-in for Play services' SettingsApi (LocationServices.SettingsApi): answers the location
 * settings check from LocationManager (see LocationServices).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class SettingsApi {

    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(LocationServices.settingsStatus(client.getContext())));
    }
}
