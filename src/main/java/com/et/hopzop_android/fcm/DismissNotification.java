/*
 * Provides a windowless activity behind a notification's Dismiss action. It is launched through a
 * PendingIntent that carries the notification id, cancels that notification and finishes at once.
 * It does this whether it is started fresh through onCreate or receives a re-delivered intent
 * through onNewIntent.
 */
package com.et.hopzop_android.fcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class DismissNotification extends Activity {
    private String data = "";
    private Intent intent;

    public DismissNotification() {
    }

    @Override
    protected void onNewIntent(Intent intent1) {
        super.onNewIntent(intent1);
        intent = intent1;
        if (intent != null) {
            activityLaunched();
        }
    }

    /**
     * The request code equals notificationId, so each notification gets its own PendingIntent.
     * FLAG_CANCEL_CURRENT replaces an earlier one with the same id so its extras are current.
     */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, DismissNotification.class);
        intent.putExtra("MY_NOTIF_ID", notificationId);
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        intent = getIntent();
        activityLaunched();
    }

    private void activityLaunched() {
        Log.e("DismissNotification", "activityLaunched: " + intent.getIntExtra("MY_NOTIF_ID", -1));
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra defaults to -1, so id -1 is cancelled instead.
        manager.cancel(intent.getIntExtra("MY_NOTIF_ID", -1));
        finish();
    }

}
