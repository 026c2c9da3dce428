// Stand-in for the OneSignal push SDK (not served): there is no push server here, so
// initialization only keeps the application context.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static Context appContext;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
