/*
 * The signed-in user's session in one private SharedPreferences file: tokens, the login name
 * (email or phone number), the role and the user JSON from /accounts/current. String getters
 * return "" when nothing is stored; getUserdata returns null then. Logout clears the file.
 */
package com.et.hopzop_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every accessor is static and opens the same preferences file on each call, so nothing is cached
 * in memory here.
 */
public class AppData {

    private static final String SHARED_PREF_NAME = "APP_DATA";

    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    private static final String EMAIL = "EMAIL";
    private static final String ROLE = "ROLE";
    private static final String USER_DATA = "USER_DATA";
    /**
     * This is a separate key from SettingsData's SEARCH_RADIUS, because it lives in this file.
     * That means clearWhenLogout removes it.
     */
    private static final String SEARCH_RADIUS = "SEARCH_RADIUS";

    /**
     * Matched case-insensitively, so a stored role of "field_data_staff" also counts.
     */
    public static final String ROLE_FIELD_DATA_STAFF = "FIELD_DATA_STAFF";

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so any activity or service context reaches the same file.
        return context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAuthToken(Context context) {
        return prefs(context).getString(AUTH_TOKEN, "");
    }

    public static void setAuthToken(Context context, String token) {
        // commit writes synchronously, so the token is on disk when the call returns. The other
        // setters behave the same way.
        prefs(context).edit().putString(AUTH_TOKEN, token).commit();
    }

    public static String getRefreshToken(Context context) {
        return prefs(context).getString(REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(Context context, String token) {
        prefs(context).edit().putString(REFRESH_TOKEN, token).commit();
    }

    public static String getEmail(Context context) {
        return prefs(context).getString(EMAIL, "");
    }

    public static void setEmail(Context context, String email) {
        prefs(context).edit().putString(EMAIL, email).commit();
    }

    public static void setRole(Context context, String role) {
        prefs(context).edit().putString(ROLE, role).commit();
    }

    public static boolean isFieldDataStaff(Context context) {
        // With no role stored, the default "" makes this false.
        return ROLE_FIELD_DATA_STAFF.equalsIgnoreCase(prefs(context).getString(ROLE, ""));
    }

    public static JSONObject getUserdata(Context context) {
        // A null default, not "", lets a never-stored user be told apart from stored data.
        String data = prefs(context).getString(USER_DATA, null);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setUserdata(Context context, JSONObject userData) {
        // Putting null for the key removes it, so getUserdata returns null afterwards.
        prefs(context).edit().putString(USER_DATA, userData == null ? null : userData.toString()).commit();
    }

    private static String userField(Context context, String key) {
        JSONObject userData = getUserdata(context);
        // optString gives "" for a missing key, so field getters return "" both with no user and
        // with no such field.
        return userData == null ? "" : userData.optString(key);
    }

    public static String getPersonName(Context context) {
        // trim drops the joining space when a name part is missing: a firstName of "Ann" with no
        // lastName gives "Ann".
        return (userField(context, "firstName") + " " + userField(context, "lastName")).trim();
    }

    public static String getMobileNumber(Context context) {
        return userField(context, "mobileNumber");
    }

    public static String getCountryCode(Context context) {
        return userField(context, "countryCode");
    }

    public static String getUserImgUrl(Context context) {
        String image = userField(context, "profileImage");
        // With no image name, returns "" instead of a bare location followed by "/".
        if (image.length() == 0) {
            return "";
        }
        // Joins the storage location and the file name: "store" and "a.jpg" give "store/a.jpg".
        return userField(context, "profileImageStorageLocation") + "/" + image;
    }

    public static void updateEmailVerified(Context context) {
        JSONObject userData = getUserdata(context);
        if (userData == null) {
            return;
        }
        try {
            // Stores the flag as the string "Y" and writes the whole user JSON back. Nothing
            // changes when no user is stored.
            userData.put("isEmailVerified", "Y");
            setUserdata(context, userData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateSearchRadius(Context context, int radius) {
        prefs(context).edit().putInt(SEARCH_RADIUS, radius).commit();
    }

    public static void clearWhenLogout(Context context) {
        // Removes every key in this file: tokens, login name, role, user JSON and search radius.
        // Files kept by SettingsData and CurrentLocData are not affected.
        prefs(context).edit().clear().commit();
    }
}
