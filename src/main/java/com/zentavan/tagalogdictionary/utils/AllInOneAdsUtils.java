package com.zentavan.tagalogdictionary.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zentavan.tagalogdictionary.customads.LogM;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;
import com.zentavan.tagalogdictionary.ui.FullScreenHolderActivity;

/**
 * AdMob ads for the screens. A preloaded interstitial is kept in a static field, so it outlives
 * the splash that loaded it. Test mode is off unless a build turns it on.
 */
public class AllInOneAdsUtils {

    public static boolean isTestMode = false;

    private static InterstitialAd interstitialAd;

    private final Activity activity;

    public AllInOneAdsUtils(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogM.d("AllInOneAds", "initialized");
            }
        });
    }

    public void preloadAds() {
        InterstitialAd.load(activity, UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogM.e("AllInOneAds", "interstitial " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Fills the slot FullScreenHolderActivity shows from, unless an ad is already waiting there.
     */
    public void preloadNativeAds() {
        if (FullScreenHolderActivity.admobNativeAd != null) {
            return;
        }
        new AdLoader.Builder(activity, UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_INTER))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        FullScreenHolderActivity.admobNativeAd = nativeAd;
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        LogM.e("AllInOneAds", "native " + loadAdError.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a banner ahead of the first screen, so the network has one ready to fill.
     */
    public void preloadBannerAds() {
        newBannerView().loadAd(new AdRequest.Builder().build());
    }

    /**
     * A skipped splash showed no ad, so the preloaded interstitial is shown, if there is one.
     */
    public void onSplashSkipped() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        }
    }

    /**
     * Shows an AdMob banner in container; when none loads, the house banner takes its place.
     */
    public void loadAdInto(final ViewGroup container) {
        final AdView adView = newBannerView();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                CustomAdsClass.loadBannerAds(activity, container);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private AdView newBannerView() {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(UtilSharePref.getString(UtilSharePref.ADMOB_BANNER_ID));
        adView.setAdSize(AdSize.BANNER);
        return adView;
    }
}
