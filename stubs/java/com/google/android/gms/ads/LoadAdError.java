// Stand-in for Google Mobile Ads' LoadAdError. noFill() is the answer every stand-in load gives,
// posted to the main looper, since no ad network can be reached here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    public static void postToMain(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
