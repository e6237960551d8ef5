/*
 * Receives FCM messages and token refreshes. A message's data payload title and body are preferred
 * over its notification payload, and either is passed to showNotification. That method builds a
 * max-priority notification: tapping it or pressing View opens ShowPopupDialog, and Dismiss opens
 * DismissNotification, both keyed by one random id. A new token is saved in NotifyPref and then
 * handed to ServerUtilities for backend registration.
 */
package com.et.hopzop_android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.et.hopzop_android.R;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessageService extends FirebaseMessagingService {
    private final String TAG = "MyFCMMessage";


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            RESTServiceCall.myLog(TAG, "Message data payload: " + remoteMessage.getData());
            // Missing "title" or "body" keys give null text on the notification.
            showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body")
                    , "", null);

        } else if (remoteMessage.getNotification() != null) {
            RESTServiceCall.myLog(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody()
                    , "", null);

        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        RESTServiceCall.myLog("MyFirebaseIDService", "Refreshed token: " + token);
        // A null or empty token is ignored. The token is stored first, and register then compares
        // it against the token recorded for the current user.
        if (null != token && token.length() > 0) {
            NotifyPref.setToken(getApplicationContext(), token);
            ServerUtilities.register(getApplicationContext(), token);
        }
    }


    /**
     * imageUrl is not read here. Both branches end in the same overload, and the only difference
     * is the big-picture style added when a bitmap is given.
     */
    void showNotification(String title, String message, String imageUrl, Bitmap imageBitmap) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_color))
                .setContentTitle((title)).setContentText((message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        if (imageBitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(imageBitmap);
            notificationBuilder.setStyle(bigPictureStyle);

            showNotification(notificationBuilder, title, message);

        } else {
            showNotification(notificationBuilder, title, message);
        }

    }


    private void showNotification(NotificationCompat.Builder mBuilder, String title, String message) {
        // The id falls in 0..9999. If two notifications draw the same id, the later notify
        // replaces the earlier one.
        int notificationId = new Random().nextInt(10000);
        Bundle args_set_here = new Bundle();
        args_set_here.putInt("MY_NOTIF_ID", notificationId);
        args_set_here.putString("TITLE", title);
        args_set_here.putString("MESSAGE", message);

        Intent pushNotification = new Intent(this, ShowPopupDialog.class);
        // Unique action keeps each notification's PendingIntent distinct
        pushNotification.setAction(Long.toString(System.currentTimeMillis()));
        // The same id serves as the request code and as the MY_NOTIF_ID extra, so ShowPopupDialog
        // can cancel this notification. FLAG_UPDATE_CURRENT refreshes the extras if a matching
        // PendingIntent exists.
        PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), notificationId, pushNotification.putExtras(args_set_here), PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pending);
        // View reuses the content intent, so pressing it behaves like tapping the notification.
        mBuilder.addAction(0, "View", pending);
        mBuilder.addAction(0, "Dismiss",
                DismissNotification.getDismissIntent(notificationId, getApplicationContext()));

        mBuilder.setAutoCancel(true);


        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Oreo on and must exist before notify or nothing is shown there.
        // Re-creating a channel with an existing id does not reset it, and the id string also
        // serves as its visible name.
        if (Utils.hasOreo()) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    getString(R.string.notification_channel_id),
                    getString(R.string.notification_channel_id), NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        mNotifyMgr.notify(notificationId, mBuilder.build());

    }
}
