/*
 * Shows a dialog-style activity opened from a notification tap or its View action. It cancels the
 * notification named by MY_NOTIF_ID, shows TITLE and MESSAGE in the dialog_notification layout,
 * and finishes when OK is pressed. Each resume reports a screen view to the analytics tracker.
 * onNewIntent runs the same path, so a re-delivered intent replaces the text already shown.
 */
package com.et.hopzop_android.fcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ShowPopupDialog extends Activity {
    private static final String TAG = "SHOWPOPUP";
    private Tracker mTracker;
    private String data = "";
    private Intent intent;

    @Override
    protected void onNewIntent(Intent intent1) {
        super.onNewIntent(intent1);
        intent = intent1;
        if (intent != null) {
            activityLaunched();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        try {
            intent = getIntent();
            // If the application cast or tracker lookup throws, the catch leaves mTracker null and
            // activityLaunched is skipped, so onResume sends no hit.
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
            activityLaunched();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.notif_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void activityLaunched() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Explicit cancel is needed because auto-cancel on the builder applies only to the
            // content tap, not to the View action button.
            manager.cancel(intent.getIntExtra("MY_NOTIF_ID", -1));
            readDatFromIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readDatFromIntent(Intent intent) {
        // The layout is re-inflated on every call, so views from an earlier intent are discarded;
        // a missing extra shows empty text.
        setContentView(R.layout.dialog_notification);
        ((TextView) findViewById(R.id.notif_title_txt)).setText(intent.getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.notif_msg_txt)).setText(intent.getStringExtra("MESSAGE"));
        findViewById(R.id.notif_ok_btn).setOnClickListener(v -> clearAllValuesAndFinish());
    }

    public void clearAllValuesAndFinish() {

        // Closing the dialog only finishes the activity; no state is cleared.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
