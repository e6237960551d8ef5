/*
 * The launcher: shows the splash layout for a moment, then opens the home dashboard and finishes.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.utils.JsonPrefData;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SplashActivity extends AppCompatActivity {
    /**
     * Milliseconds before the dashboard opens, so the splash stays up for two seconds.
     */
    private static final int SPLASH_TIME_OUT = 2000;
    private Tracker mTracker;
    /**
     * The handler and the runnable are kept as fields so that onDestroy can remove exactly the
     * runnable that onCreate posted.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mLaunchDashboard = () -> {
        startActivity(new Intent(SplashActivity.this, LaunchDashBoardActivity.class));
        // Finishing takes the splash off the back stack, so Back from the dashboard does not
        // return to it.
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
        // the version-checked flags hold for one run of the app
        JsonPrefData.setIsHomeCatVersionChecked(this, false);
        JsonPrefData.setIsCommVersionChecked(this, false);
        JsonPrefData.setIsCatVersionChecked(this, false);
        // The flag resets above run on every creation of the splash, before the delayed launch is
        // queued.
        mHandler.postDelayed(mLaunchDashboard, SPLASH_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker is only used when the application gave one back.
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.splash_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending launch stops the dashboard from opening after the splash is
        // destroyed, for example when the user leaves within the two seconds.
        mHandler.removeCallbacks(mLaunchDashboard);
        super.onDestroy();
    }
}
