/*
 * Handles incoming links. It shows the splash layout, takes the last path segment of the intent
 * data as an entity id and fetches that entity. On success it opens the detail screen. It falls
 * back to SplashActivity when offline or when the fetch yields no ResultBo. In both branches it
 * finishes itself after starting the next screen.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.detail.EntityDetailActivity;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyDeepLinkActivity extends AppCompatActivity {
    private Tracker mTracker;
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash);
            if (getIntent().getData() != null) {
                String relativeUrl = getIntent().getData().toString().trim();
                // Any query string and trailing slashes are dropped, then everything after the
                // final slash is the id, so a/b/42/?x=1 gives 42. With no slash,
                // lastIndexOf returns -1, so the whole remaining string is used.
                String path = relativeUrl.split("\\?", 2)[0].replaceAll("/+$", "");
                String entityId = path.substring(path.lastIndexOf("/") + 1);
                if (Utils.checkNetworkConnection(this)) {
                    ListingMethods.getEntity(this, entityId, o -> {
                        // The instanceof test also rejects null, so any other callback value falls
                        // back to the splash screen.
                        if(o!=null && o instanceof ResultBo){
                            // The entity travels as the item extra, with zero start coordinates
                            // and a list position of 0.
                            startActivity(new Intent(MyDeepLinkActivity.this, EntityDetailActivity.class).putExtra("item", ((ResultBo) o)).putExtra("s_lat", 0).putExtra("s_lng", 0).putExtra("L_POS", 0));
                            finish();
                        }else{
                            launchSplashScreen();
                        }
                    });
                }else{
                    launchSplashScreen();
                }
            }
            // Fetched whether or not a link arrived, so onResume can log the splash screen name.
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchSplashScreen() {
        startActivity(new Intent(MyDeepLinkActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.splash_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
