/*
 * Stand-in for the Google Places SDK's Places: there is no Places server here, so there is
 * nothing to set up with the key.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
