/*
 * Drives push notifications from login to removal. Logging in must register the device's messaging
 * token with the stub server and save it locally. Messages are then handed straight to the
 * messaging service, and each must post exactly one notification. The first message carries its
 * text in a data map and is removed through its Dismiss action. The second is built from a title
 * and a body and is opened through its View action, which starts a popup that clears the
 * notification, shows both texts and closes on OK. The single test shares one notification manager
 * shadow, so each step relies on the step before it having left no notification posted.
 */
package com.et.hopzop_android.fcm;

import static com.et.hopzop_android.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.TestLogin;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's real notification manager; its count is read after every receive
     * and every removal.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Hands the message to the messaging service as the push server would; returns the notification it shows. */
    private Notification receive(RemoteMessage message) {
        // Builds a new service for each message and calls onMessageReceived directly, as the push
        // server's delivery would.
        Robolectric.buildService(MyFirebaseMessageService.class).create().get().onMessageReceived(message);
        // Exactly one notification must be posted, so any earlier notification must already have
        // been removed.
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void logInRegistersTheTokenAndMessagesShowNotificationsThatViewAndDismissRemove() throws Exception {
        TestLogin.logIn(Robolectric.buildActivity(Activity.class).setup().get());
        // This is the token the login is expected to send to the server.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Registration runs in the background, so the test polls until the devices records hold
        // the token as a JSON field.
        assertTrue(waitFor(() -> StubServer.records("devices").contains("\"userDeviceToken\":\"" + token + "\"")));
        // The same token must also end up in the app's notification preferences.
        assertTrue(waitFor(() -> token.equals(NotifyPref.getInsertedUserToken(app))));

        Map<String, String> data = new HashMap<>();
        data.put("title", "Offer nearby");
        data.put("body", "20% off at Green Cafe");
        Notification n = receive(new RemoteMessage(data));
        assertEquals("Offer nearby", shadowOf(n).getContentTitle().toString());
        assertEquals("20% off at Green Cafe", shadowOf(n).getContentText().toString());
        // Dismiss sits at action index 1, and View at index 0 (checked below).
        assertEquals("Dismiss", n.actions[1].title.toString());
        // The Dismiss pending intent targets an activity. Building that activity from its saved
        // intent stands in for the tap, and that activity must cancel the notification.
        Robolectric.buildActivity(DismissNotification.class, shadowOf(n.actions[1].actionIntent).getSavedIntent()).setup();
        assertEquals(0, notifications.size());

        // This second message is built from title and body arguments instead of a data map; only
        // the body is checked on the notification.
        n = receive(new RemoteMessage(null, "Welcome", "Thanks for joining"));
        assertEquals("Thanks for joining", shadowOf(n).getContentText().toString());
        assertEquals("View", n.actions[0].title.toString());
        // Sending the real pending intent records the started activity on the application shadow,
        // which is read next.
        n.actions[0].actionIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowPopupDialog.class.getName(), view.getComponent().getClassName());
        ShowPopupDialog popup = Robolectric.buildActivity(ShowPopupDialog.class, view).setup().get();
        // Just opening the popup removes the notification, before any button is pressed.
        assertEquals(0, notifications.size());
        assertEquals("Welcome", ((TextView) popup.findViewById(R.id.notif_title_txt)).getText().toString());
        assertEquals("Thanks for joining", ((TextView) popup.findViewById(R.id.notif_msg_txt)).getText().toString());
        popup.findViewById(R.id.notif_ok_btn).performClick();
        assertTrue(popup.isFinishing());
    }
}
