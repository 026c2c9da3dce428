/*
 * Passes process lifecycle events to AppOpenManager by direct call. Only ON_START is forwarded, to
 * onStart, and only when the logger allows the call or there is no logger.
 */
package com.zentavan.tagalogdictionary.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasMethodCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Skip when the caller reports that a method already ran for this event, so onStart is not
        // invoked twice.
        if (hasMethodCalled) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
