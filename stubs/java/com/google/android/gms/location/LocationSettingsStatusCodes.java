/*
 * Stand-in for Play services' LocationSettingsStatusCodes: the common codes plus the one for
 * settings that can't be changed.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {

    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
