/*
 * Persists, in one private SharedPreferences file, a URL, a file version string and a checked flag
 * for each of four JSON sources: the general one, COMM, CAT and HOME_CAT. Every method is static
 * and first opens the file into the shared preferences field, using the Context that arrives with
 * the first call; later calls reuse that instance and ignore their own Context. Setters write
 * through commit(), so the value has been written before they return. Getters fall back to an
 * empty string or false when a key was never written, which callers can read as nothing stored
 * yet.
 */
package com.et.hopzop_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class JsonPrefData {

    /**
     * Name of the single preferences file; all twelve keys below live in it, so clearing this file
     * resets every source at once.
     */
    private static final String SHARED_PREF_NAME = "JSON_PREF";

    /**
     * Keys for the general source; each group of three keys is separate, so writing one source's
     * version never changes another's.
     */
    private static final String JSON_URL = "URL";
    private static final String JSON_FILE_VERSION = "FILE_VERSION";
    private static final String IS_VERSION_CHECKED = "IS_API_VERSION_CHECKED";

    private static final String COMM_JSON_URL = "COMM_URL";
    private static final String COMM_JSON_FILE_VERSION = "COMM_FILE_VERSION";
    private static final String IS_COMM_VERSION_CHECKED = "IS_COMM_VERSION_CHECKED";

    private static final String CAT_JSON_URL = "CAT_URL";
    private static final String CAT_JSON_FILE_VERSION = "CAT_FILE_VERSION";
    private static final String IS_CAT_VERSION_CHECKED = "IS_CAT_VERSION_CHECKED";


    /**
     * HOME_CAT keys are distinct strings from the CAT keys, so the two category sources keep
     * separate URL, version and flag values.
     */
    private static final String HOME_CAT_JSON_URL = "HOME_CAT_URL";
    private static final String HOME_CAT_JSON_FILE_VERSION = "HOME_CAT_FILE_VERSION";
    private static final String IS_HOME_CAT_VERSION_CHECKED = "IS_HOME_CAT_VERSION_CHECKED";

    /**
     * Filled by the first call of any method and then kept for the life of the process; being
     * static, every caller shares this one instance.
     */
    private static SharedPreferences preferences ;

    public static void setJsonUrl(Context context,String url) {
        if (preferences==null){
            // Only the first caller's Context is used to open the file; MODE_PRIVATE limits the
            // file to this app.
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // commit() writes synchronously and blocks until the write finishes; its boolean result is
        // not checked here.
        preferences.edit().putString(JSON_URL, url).commit();
    }

    public static String getJsonUrl(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Returns "" when no URL has been stored, for example on a fresh install, so callers
        // should test for empty rather than null.
        return  preferences.getString(JSON_URL, "");
    }

    public static void setJsonFileVersion(Context context,String fileVersion){
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // The version is stored as a String exactly as given; getJsonFileVersion returns "" until
        // this has been called once.
        preferences.edit().putString(JSON_FILE_VERSION, fileVersion).commit();
    }
    public static String getJsonFileVersion(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(JSON_FILE_VERSION, "");
    }



    public static void setIsVersionAPICalled(Context context,boolean isVerified) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Writes the IS_API_VERSION_CHECKED key, which isVersionAPICalled reads back.
        preferences.edit().putBoolean(IS_VERSION_CHECKED, isVerified).commit();
    }

    public static boolean isVersionAPICalled(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Defaults to false, so a check that has never been recorded reads as not done.
        return  preferences.getBoolean(IS_VERSION_CHECKED, false);
    }


    public static void setCommJsonUrl(Context context,String url) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(COMM_JSON_URL, url).commit();
    }

    public static String getCommJsonUrl(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(COMM_JSON_URL, "");
    }

    public static void setCommJsonFileVersion(Context context,String fileVersion){
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(COMM_JSON_FILE_VERSION, fileVersion).commit();
    }
    public static String getCommJsonFileVersion(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(COMM_JSON_FILE_VERSION, "");
    }



    public static void setIsCommVersionChecked(Context context,boolean isVerified) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Pairs with isCommVersionAPICalled, which reads the same IS_COMM_VERSION_CHECKED key.
        preferences.edit().putBoolean(IS_COMM_VERSION_CHECKED, isVerified).commit();
    }

    public static boolean isCommVersionAPICalled(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getBoolean(IS_COMM_VERSION_CHECKED, false);
    }



    public static void setCatJsonUrl(Context context,String url) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(CAT_JSON_URL, url).commit();
    }

    public static String getCatJsonUrl(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(CAT_JSON_URL, "");
    }

    public static void setCatJsonFileVersion(Context context,String fileVersion){
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(CAT_JSON_FILE_VERSION, fileVersion).commit();
    }
    public static String getCatJsonFileVersion(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(CAT_JSON_FILE_VERSION, "");
    }



    public static void setIsCatVersionChecked(Context context,boolean isVerified) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Pairs with isCatVersionAPICalled, which reads the same IS_CAT_VERSION_CHECKED key.
        preferences.edit().putBoolean(IS_CAT_VERSION_CHECKED, isVerified).commit();
    }

    public static boolean isCatVersionAPICalled(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getBoolean(IS_CAT_VERSION_CHECKED, false);
    }


    public static void setHomeCatJsonUrl(Context context,String url) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(HOME_CAT_JSON_URL, url).commit();
    }

    public static String getHomeCatJsonUrl(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(HOME_CAT_JSON_URL, "");
    }

    public static void setHomeCatJsonFileVersion(Context context,String fileVersion){
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        preferences.edit().putString(HOME_CAT_JSON_FILE_VERSION, fileVersion).commit();
    }
    public static String getHomeCatJsonFileVersion(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getString(HOME_CAT_JSON_FILE_VERSION, "");
    }



    public static void setIsHomeCatVersionChecked(Context context,boolean isVerified) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        // Pairs with isHomeCatVersionAPICalled, which reads IS_HOME_CAT_VERSION_CHECKED and
        // returns false until this has been called.
        preferences.edit().putBoolean(IS_HOME_CAT_VERSION_CHECKED, isVerified).commit();
    }

    public static boolean isHomeCatVersionAPICalled(Context context) {
        if (preferences==null){
            preferences = context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        }
        return  preferences.getBoolean(IS_HOME_CAT_VERSION_CHECKED, false);
    }



}
