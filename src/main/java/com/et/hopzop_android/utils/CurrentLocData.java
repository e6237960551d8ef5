/*
 * The country code of the geocoded current location, kept in a private SharedPreferences file;
 * "" until one has been found.
 */
package com.et.hopzop_android.utils;

import android.content.Context;

public class CurrentLocData {

    private static final String SHARED_PREF_NAME = "CURRENT_LOC_DATA";
    private static final String C_CODE = "C_CODE";

    public static String getCcode(Context context) {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(C_CODE, "");
    }

    public static void setCcode(Context context, String cCode) {
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().putString(C_CODE, cCode).commit();
    }
}
