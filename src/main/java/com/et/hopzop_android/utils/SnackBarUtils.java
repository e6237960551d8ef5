/*
 * Shows an error message in a Snackbar at the bottom of the activity's content.
 */
package com.et.hopzop_android.utils;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtils {

    public static void showErrorToast(Activity activity, String msg) {
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}
