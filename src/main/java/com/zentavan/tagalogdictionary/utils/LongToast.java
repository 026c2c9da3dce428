/*
 * Shows a message as a long-duration Toast in a single call.
 */
package com.zentavan.tagalogdictionary.utils;

import android.content.Context;
import android.widget.Toast;

public class LongToast {

    public static void show(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }
}
