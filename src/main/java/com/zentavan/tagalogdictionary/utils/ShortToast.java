/*
 * Wraps creating and showing a brief Toast, so callers only need to pass a context and the text.
 */
package com.zentavan.tagalogdictionary.utils;

import android.content.Context;
import android.widget.Toast;

public class ShortToast {

    /**
     * Same as LongToast.show but with Toast.LENGTH_SHORT.
     */
    public static void show(Context context, String s){
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
