package com.zentavan.tagalogdictionary.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zentavan.tagalogdictionary.customads.LogM;

/**
 * Facebook interstitial listener. activity must be assigned before callbacks arrive, since every
 * handler that acts uses it.
 */
class TagSplashActivity$5 implements InterstitialAdListener {
     TagSplashActivity activity;
    @Override
    public void onError(Ad ad, AdError adError) {
        LogM.e("SPLASHN", "loadfb onError " + ad.getPlacementId() + " ::: code" + adError.getErrorMessage());
        Log.e("AIO SPLASHN", "FB INTERSTITIAL ::" + adError.getErrorMessage() + " :: code ::" + adError.getErrorCode());
        // A failed interstitial falls through to the Facebook native path.
        activity.loadFbNative();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (!activity.leftApp) {
            // Navigation comes first. The ad is shown only if it is still loaded and the user has
            // not left.
            activity.goToMain();
            if (activity.fbInterstitialAd != null && activity.fbInterstitialAd.isAdLoaded()) {
                activity.fbInterstitialAd.show();
                LogM.e("showInterstitial Show", "----- fbads");
                LogM.e("showInterstitial Show", "----- fbads" + activity.fbInterstitialAd);
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        LogM.e("SPLASHN", "loadfb interstitial loaded::Dismissed" + ad.getPlacementId());
    }

}
