/*
 * Streams the device's location into a LiveData while an activity is resumed, and leads the user
 * through the location permission and the system location-settings prompt. It must be registered
 * as an observer of the activity's lifecycle: ON_RESUME starts fused location updates when
 * current-location mode is on, and ON_PAUSE stops them. The host activity has to forward its
 * permission results to requestedPermissionsResultReceived and its activity results to
 * acvityResultsRecevied, because those callbacks arrive at the activity, not here.
 * checkMapsPermissionenabled either requests the permission or goes straight to the settings
 * check, and a granted permission result also leads on to that check.
 */
package com.et.hopzop_android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

public class MyCurrentLocationUpdatesUtils implements LifecycleObserver {
    private static final String TAG = "MyLocationUpdatesUtils";
    private Activity mActivity;
    private LocationRequest mLocationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback ;

    MutableLiveData<Location> mLocationData = new MutableLiveData<>();


    public MyCurrentLocationUpdatesUtils(Activity activity){
        mActivity = activity;
        // A GoogleApiClient is built and connected here, while location updates are requested
        // through the fused client created below.
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000); // Update location every 10 seconds
        mLocationRequest.setFastestInterval(5000);
        // Updates come no more often than every 5 s, and only after the device has moved at least
        // 50 m.
        mLocationRequest.setSmallestDisplacement(50);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Only the first reported location is published
        for (Location location : locationResult.getLocations()) {
            // setValue must run on the main thread; requestLocationUpdates is passed a null
            // Looper, so callbacks arrive on the thread that started updates, which is the main
            // thread when started from onResume.
            mLocationData.setValue(location);
            break;
        }
            }
        };
    }

    /** For an activity that takes locations through MyLocationListener: follows its lifecycle itself. */
    public MyCurrentLocationUpdatesUtils(Activity activity, MyLocationListener listener){
        this(activity);
        ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        mLocationData.observe((LifecycleOwner) activity, listener::location);
    }

    public LiveData<Location> getLocationData(){
        return mLocationData;
    }

    /**
     * Starts true, so updates begin on the first resume unless the caller turns the mode off
     * before that.
     */
    private boolean isInCurretnLocationMode = true;

    public void setInCurrentLocationMode(boolean isInCurretnLocationMode){
        this.isInCurretnLocationMode = isInCurretnLocationMode;
        // Turning the mode off stops updates at once; turning it on does not start them until the
        // next ON_RESUME.
        if(!isInCurretnLocationMode){
            stopLocationUpdates();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void itIsOnResume() {
        if(isInCurretnLocationMode){
            startLocationUpdates();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void itIsOnPause() {
        // Stopping on every pause means no locations are published while the activity is in the
        // background.
        stopLocationUpdates();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void itIsOnDestroy() {
        googleApiClient.disconnect();
    }

    void startLocationUpdates() {
        if (mFusedLocationClient==null){
            return;
        }
        // Returns silently when neither fine nor coarse permission is granted, so nothing is
        // published until permission exists and the activity resumes again.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
    }

    void stopLocationUpdates() {
        if (mFusedLocationClient!=null){
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }


    public final static int MY_PERMISSIONS_REQUEST_MAPS = 99;
    public void checkMapsPermissionenabled() {
        try {
            // Only fine location is tested; when it is missing, both fine and coarse are requested
            // with code 99.
            if (Utils.hasMarshmallow() && (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.
                        ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_MAPS);
            } else {
                displayLocationSettingsRequest();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void requestedPermissionsResultReceived(int requestCode, String[] permissions, int[] grantResults){
        if (requestCode==MY_PERMISSIONS_REQUEST_MAPS ){
            // Only the first result, for fine location, is checked before going on to the settings
            // check; a denial ends the flow here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                displayLocationSettingsRequest();
            }
        }
    }

    public static final int REQUEST_CHECK_SETTINGS = 9;

    private void displayLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.setAlwaysShow(true);
        // The settings check uses the same request as the updates, so it asks for high-accuracy
        // location.
        builder.addLocationRequest(mLocationRequest);
        final LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(mActivity);
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnCompleteListener(task ->{
            try {
                task.getResult(ApiException.class);
            } catch (ApiException exception) {
                // Only RESOLUTION_REQUIRED is acted on; success and other status codes end the
                // flow without further action.
                switch (exception.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Cast to a resolvable exception.
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        } catch (ClassCastException e) {
                            // Ignore, should be an impossible error.
                        }
                }
            }
        });
    }

    public void acvityResultsRecevied(int requestCode, int resultCode, Intent data){
        // Only logs the user's choice; updates are started only by itIsOnResume, never from here.
        if(requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK){
                Log.e(TAG, "RESULT OK");
            }
            else {
                Log.e(TAG, "RESULT CANCEL"+resultCode);
            }
        }
    }

    public interface MyLocationListener{
        public void location(Location location);
    }





}
