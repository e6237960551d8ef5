/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a data map and, when a title or body is
 * given, a notification payload.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data) {
        this(data, null, null);
    }

    /**
     * Firebase's public constructor takes a Bundle; here the data comes as a map, and a null map
     * becomes an empty one.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data != null ? data : new HashMap<>();
        notification = title != null || body != null ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
