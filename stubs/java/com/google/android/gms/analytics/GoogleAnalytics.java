/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which needs the Google Play
 * services app and Google's servers. It hands out trackers that keep their hits on the device only.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
