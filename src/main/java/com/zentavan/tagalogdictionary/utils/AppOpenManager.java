package com.zentavan.tagalogdictionary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zentavan.tagalogdictionary.TagTranslatorApp;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;

import java.util.Date;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final TagTranslatorApp application;
    private Activity currentActivity;
    private long loadTime = 0;

    /**
     * Registers for activity callbacks so currentActivity tracks the latest started or resumed
     * activity, which show() needs.
     */
    public AppOpenManager(TagTranslatorApp myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Builds an ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean isLoadedWithin(long numHours) {
        // Worked example: 4 hours is 4 * 3600000 = 14,400,000 ms. While loadTime is still 0, the
        // elapsed time is huge, so this returns false.
        return (new Date().getTime() - loadTime) < numHours * 3600000;
    }


    /**
     * Runs on each ON_START delivered to this observer. It tries to show an ad first, and loads
     * one if none can be shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Load an ad.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            // Keeps the unexpired ad instead of replacing it. A new request is made only once it
            // is null or older than 4 hours.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad;
                        // The age check in isAdAvailable counts from this stamp, so it must be set
                        // together with appOpenAd.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                    }
                };

        AdRequest request = createAdRequest();

        // With test ads on, both requests below run with the same callback. Each success
        // overwrites appOpenAd and loadTime, so the last one to finish wins.
        if (AllInOneAdsUtils.isTestMode) {
            AppOpenAd.load(
                    application, AppConfig.admobAppOpenTestId, request, 1, loadCallback);
        }

        AppOpenAd.load(
                application,
                UtilSharePref.getString(UtilSharePref.ADMOB_APP_OPEN),
                request,
                1,
                loadCallback);

    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // An ad expires 4 hours after loading. It is also cleared to null once dismissed.
        return appOpenAd != null && isLoadedWithin(4);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!showingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            showingAd = false;
                            // Reloads right after dismissal so the next foreground start has an ad
                            // ready.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // showingAd becomes true only once the ad is on screen. If showing
                            // fails, it stays false and appOpenAd stays set.
                            showingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows on currentActivity, which onActivityDestroyed sets to null.
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // loadAd returns early while an unexpired ad exists, so this is a no-op when the ad
            // was skipped only because one is showing.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed, even one that is not current.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * Static, so the showing state is shared by every AppOpenManager instance.
     */
    private static boolean showingAd = false;
}
