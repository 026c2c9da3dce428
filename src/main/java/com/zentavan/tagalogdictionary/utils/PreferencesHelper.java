/*
 * Reads values from the app's default shared preferences for the stored context, with fixed
 * fallbacks: a missing boolean reads as true and a missing string reads as empty.
 */
package com.zentavan.tagalogdictionary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferencesHelper {

    Context context;

    public PreferencesHelper(Context context){
        this.context = context;
    }

    public Boolean getBooleanPref(String s){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.e("Login", "=>"+s);
        // With a default of true, a key that was never written counts as enabled.
        return sharedPrefs.getBoolean(s,true);
    }

    public String getStringPref(String s){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPrefs.getString(s,"");
    }

}
