package com.zentavan.tagalogdictionary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Copies text as a plain-text clip labelled "label", then shows a short toast. text must not be
 * null because toString() is called on it.
 */
public class ClipboardUtils {
    // Method to copy text to clipboard
    public static void copyToClipboard(Context context, String text) {
        // Get the clipboard manager
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Create a ClipData object with the text
        ClipData clip = ClipData.newPlainText("label", text.toString());

        // Set the clipboard's primary clip to the ClipData
        clipboard.setPrimaryClip(clip);

        // Show a toast
        Toast.makeText(context, "Text Copied", Toast.LENGTH_SHORT).show();
        Log.d("copy buttn", "clicked copy btn");
    }

}
