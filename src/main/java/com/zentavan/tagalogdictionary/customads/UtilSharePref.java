/*
 * Reads and writes ad-related values in one private preferences file named "custom_ads", through
 * static methods keyed by the constants below. prefInit must run before any getter or setter,
 * since every one of them uses the static preferences field that it sets. Writes use apply, so a
 * value can be read back at once while it is saved to disk in the background.
 */
package com.zentavan.tagalogdictionary.customads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences for the ad settings. A missing string reads as "0", the value the ad code
 * tests for "nothing stored yet"; a missing boolean reads as false and a missing int as 0.
 */
public class UtilSharePref {

    /**
     * Each constant is the stored key itself, so renaming one loses whatever was saved under the
     * old name.
     */
    public static final String SPONSERVALUE = "SPONSERVALUE";
    public static final String APP_ID = "APP_ID";
    public static final String ADMOB_STATUS = "ADMOB_STATUS";
    public static final String FB_STATUS = "FB_STATUS";
    public static final String INMOBI_STATUS = "INMOBI_STATUS";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String MORE_APP = "MORE_APP";
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static final String APP_LINK = "APP_LINK";
    public static final String COUNT = "COUNT";
    public static final String RATE_COUNTER = "RATE_COUNTER";
    public static final String ISADS_FREE = "ISADS_FREE";
    public static final String ADMOB_NATIVE_INTER = "ADMOB_NATIVE_INTER";
    public static final String ADMOB_INTRESTIAL_ID = "ADMOB_INTRESTIAL_ID";
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
    public static final String ADMOB_REWORDED_ID = "ADMOB_REWORDED_ID";
    public static final String ADMOB_NATIVE_ID = "ADMOB_NATIVE_ID";
    public static final String ADMOB_NATIVE_BANNER = "ADMOB_NATIVE_BANNER";
    public static final String ADMOB_APP_OPEN = "ADMOB_APP_OPEN";
    public static final String FB_INTRESTIAL_ID = "FB_INTRESTIAL_ID";
    public static final String FB_ID = "FB_ID";
    public static final String FB_BANNER_ID = "FB_BANNER_ID";
    public static final String FB_BANNER_NATIVE_ID = "FB_BANNER_NATIVE_ID";
    public static final String FB_NATIVE_ID = "FB_NATIVE_ID";
    public static final String FB_RACT_BANNER = "FB_RACT_BANNER";
    public static final String FB_NATIVE_INTER = "FB_NATIVE_INTER";

    /**
     * Static, so one handle serves the whole process; each prefInit call replaces it.
     */
    private static SharedPreferences preferences;

    public static void prefInit(Context context) {
        preferences = context.getSharedPreferences("custom_ads", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Each key holds one type: reading a key that was saved with setInt or setBoolean through
        // getString throws ClassCastException, as SharedPreferences does.
        return preferences.getString(key, "0");
    }

    public static void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
