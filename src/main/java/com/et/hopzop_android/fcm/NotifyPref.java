/*
 * Stores FCM token data in private shared preferences. The SharedPreferences handle is cached in a
 * static field on the first call to any method. The latest device token is kept under a fixed key,
 * and the token last registered for a user is kept under that user's email as the key.
 */
package com.et.hopzop_android.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.et.hopzop_android.utils.AppData;

public class NotifyPref {
    private static  final String TAG = "NotifyPref";
    private static SharedPreferences preferences;
    private static final String SHARED_PREF_NAME = "NOTIFI_PREF";
    private static final String TOKEN = "TOKEN";

    public static void setToken(Context context, String value) {
        if(preferences == null)
            preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is persisted before the method returns.
        preferences.edit().putString(TOKEN,value).commit();
    }

    public static String getLatestToken(Context context) {
        if(preferences == null)
            preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(TOKEN, null);
    }

    public static void setTokenInsertedPerUser(Context context, String value) {
        if(preferences == null)
            preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Keyed by the current email, so each account has its own entry; a token registered under
        // one account is still sent again after switching to another.
        preferences.edit().putString(AppData.getEmail(context),value).commit();
    }

    public static String getInsertedUserToken(Context context) {
        if(preferences == null)
            preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getString(AppData.getEmail(context), null);
    }

}
