/*
 * Thin wrappers that pass a tag and a message to Android's error or debug log, or show a message
 * as a short toast.
 */
package com.zentavan.tagalogdictionary.customads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogM {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
