/*
 * The settings screen's choices in one private SharedPreferences file: the search radius (as the
 * seek bar's number and in metres for the search URL), distance and temperature units and the
 * two switches. The default radius is 10 km.
 */
package com.et.hopzop_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every accessor is static and opens its own preferences file, separate from the AppData session
 * file, so logging out does not reset these choices.
 */
public class SettingsData {

    private static final String SHARED_PREF_NAME = "SETTINGS_DATA";

    private static final String SEARCH_RADIUS = "SEARCH_RADIUS";
    /**
     * SharedPreferences has no double type, so the metre value is kept as the 64-bit pattern of
     * the double in a long.
     */
    private static final String SEARCH_RADIUS_MTRS = "SEARCH_RADIUS_MTRS";
    private static final String DIS_UNITS = "DIS_UNITS";
    private static final String TEMP_UNITS = "TEMP_UNITS";
    private static final String NEAR_BY = "NEAR_BY";
    private static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    /**
     * Seek-bar default of 10. The metre default is derived from it as 10 * 1000.0 = 10000.0.
     */
    private static final int DEFAULT_RADIUS = 10;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 10 until a radius has been saved.
     */
    public static int getSerachRadius(Context context) {
        return prefs(context).getInt(SEARCH_RADIUS, DEFAULT_RADIUS);
    }

    /**
     * This only updates the seek-bar value. The metre value is stored separately, so callers must
     * set both to keep them in step.
     */
    public static void setSerachRadius(Context context, int radius) {
        prefs(context).edit().putInt(SEARCH_RADIUS, radius).commit();
    }

    public static double getSerachRadiusInMtrs(Context context) {
        // doubleToLongBits and longBitsToDouble round-trip exactly, so 2500.5 is read back as
        // 2500.5. With nothing saved, 10000.0 comes back.
        return Double.longBitsToDouble(prefs(context).getLong(SEARCH_RADIUS_MTRS,
                Double.doubleToLongBits(DEFAULT_RADIUS * 1000.0)));
    }

    public static void setSerachRadiusInMtrs(Context context, double radius) {
        prefs(context).edit().putLong(SEARCH_RADIUS_MTRS, Double.doubleToLongBits(radius)).commit();
    }

    public static String getDisUnits(Context context) {
        // "" means no unit has been chosen yet, and callers must treat it as their default unit.
        // The temperature units work the same way.
        return prefs(context).getString(DIS_UNITS, "");
    }

    public static void setDisUnits(Context context, String units) {
        prefs(context).edit().putString(DIS_UNITS, units).commit();
    }

    public static String getTempUnits(Context context) {
        return prefs(context).getString(TEMP_UNITS, "");
    }

    public static void setTempUnits(Context context, String units) {
        prefs(context).edit().putString(TEMP_UNITS, units).commit();
    }

    public static boolean isNearByEnbale(Context context) {
        // Defaults to true, so the option counts as on until it is switched off. The
        // push-notification switch works the same way.
        return prefs(context).getBoolean(NEAR_BY, true);
    }

    public static void setNearBy(Context context, boolean enable) {
        prefs(context).edit().putBoolean(NEAR_BY, enable).commit();
    }

    public static boolean isPushNotificationEnable(Context context) {
        return prefs(context).getBoolean(PUSH_NOTIFICATION, true);
    }

    public static void setPushNotificationEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean(PUSH_NOTIFICATION, enable).commit();
    }
}
