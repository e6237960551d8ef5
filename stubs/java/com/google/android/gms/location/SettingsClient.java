/*
 * Stand-in for Play services' SettingsClient: the location settings check as a Task, answered from
 * LocationManager (see LocationServices); unsatisfied settings fail it with a
 * ResolvableApiException.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        Status status = LocationServices.settingsStatus(context);
        if (status.isSuccess()) {
            source.setResult(new LocationSettingsResponse());
        } else {
            source.setException(new ResolvableApiException(status));
        }
        return source.getTask();
    }
}
