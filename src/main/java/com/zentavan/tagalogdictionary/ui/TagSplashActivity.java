/*
 * Runs the launch screen: it initializes the AdMob, IronSource and AppLovin SDKs, then, when the
 * device is online, works through a chain of full-screen ads before handing over to
 * TagMainActivity. The AdMob interstitial is requested first. An id of "0" or a load failure falls
 * through to an AdMob native ad, which is shown by FullScreenHolderActivity, and a native failure
 * falls back to an IronSource interstitial if one is ready. The chain's load and failure callbacks
 * call goToMain, most of them only while leftApp is false, and a skip button appears after 15
 * seconds as a manual exit. onPause detaches the listeners the chain relies on.
 */
package com.zentavan.tagalogdictionary.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.LogM;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;
import com.zentavan.tagalogdictionary.utils.AppConfig;
import com.zentavan.tagalogdictionary.utils.NetworkChecker;
import com.zentavan.tagalogdictionary.utils.PreferencesHelper;
import com.zentavan.tagalogdictionary.utils.SplashConstants;

/**
 * Splash screen that owns the ad objects of the launch chain, so its callbacks and lifecycle
 * methods can reach them.
 */
public class TagSplashActivity extends AppCompatActivity {

    PreferencesHelper configHelper;


    AllInOneAdsUtils adsUtils;
    Button skipButton;
    /**
     * Set only by a successful AdMob interstitial load; while it is non-null, goToMain and onPause
     * clear its callback and call finishAffinity.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Kept as a field rather than a local so onPause can clear the native and failure listeners
     * registered on it.
     */
    AdLoader.Builder nativeAdLoaderBuilder;
    com.facebook.ads.NativeAd fbNativeAd;

    /**
     * leftApp turns true in onUserLeaveHint and false again in onResume. While the user is away, the
     * AdMob callbacks neither navigate nor show ads.
     */
    boolean started = true, leftApp = false;

    /**
     * Used as the IronSource user id when no advertiser id is available, so the literal key itself
     * becomes the id.
     */
    private final String userIdKey = "userId";


    /**
     * Registers a listener that only logs or toasts, then requests an interstitial; the loaded ad
     * is shown later by the AdMob native failure path or the FB native error path, not here.
     */
    private void initIronSource(String appId, String userId) {
        // Enables client-side callbacks in the SupersonicConfig before init.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(userId);
        IronSource.init(this, appId);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdClicked() {
                LogM.e("SPLASH", "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdClosed() {
                LogM.e("SPLASH", "Splash onInterstitialAdClosed");
            }

            @Override
            public void onInterstitialAdOpened() {
                LogM.e("SPLASH", "Splash onInterstitialAdOpened");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                LogM.e("SPLASH", "onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdReady() {
                LogM.e("SPLASH", "IRONSOURCE Splash onInterstitialAdReady");
                LogM.showToast(TagSplashActivity.this, "onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                LogM.e("SPLASH", "IRONSRC onInterstitialAdShowFailed" + ironSourceError.getErrorMessage());
                LogM.showToast(TagSplashActivity.this, "Ads is Failed" + ironSourceError.getErrorMessage());
            }

            // A failed load is ignored, so later isInterstitialReady checks return false and those
            // paths just go to the main screen.
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {

            }
        });
        IronSource.loadInterstitial();

    }

    /**
     * Reads the advertiser id off the main thread, then initializes IronSource with it as the user
     * id.
     */
    private void fetchAdvertiserId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // doInBackground runs on a worker thread, which keeps the lookup off the UI
                // thread.
                return IronSource.getAdvertiserId(TagSplashActivity.this);
            }

            @Override
            protected void onPostExecute(String adAdvertiserId) {
                // An empty or null id is replaced, so IronSource always receives a non-empty user
                // id.
                if (TextUtils.isEmpty(adAdvertiserId)) {
                    adAdvertiserId = userIdKey;
                }
                LogM.e("SPLASH", "ads" + adAdvertiserId);
                // Any exception from initialization is only printed, so the splash flow continues
                // without IronSource.
                try {
                    initIronSource("YOUR_IRONSOURCE_APP_KEY", adAdvertiserId);
                    IronSource.setUserId(adAdvertiserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    /**
     * First step of the ad chain, started from onCreate when the device is online.
     */
    public void loadAdMobInterstitial() {
        UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID);
        String ADMOB_INTRESTIAL_ID;
        // In test mode a fixed ad unit id is used; otherwise the id comes from shared preferences.
        if (AllInOneAdsUtils.isTestMode) {
            ADMOB_INTRESTIAL_ID = "ca-app-pub-3940256099942544/8691691433";
        } else {
            ADMOB_INTRESTIAL_ID = UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID);
        }
        LogM.e("CUSTOM", "ADMOB INTER ::: " + UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));
        // An id of exactly "0" skips the interstitial request and goes straight to the native ad
        // step.
        if (ADMOB_INTRESTIAL_ID.equals("0")) {
            loadAdMobNative();
            return;
        }
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, ADMOB_INTRESTIAL_ID,
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        adMobInterstitial = interstitialAd;
                        LogM.e("SPLASHN", "ADMOB INTER ::: inside " + UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));
                        // goToMain runs before the ad is shown, so the main screen is launched
                        // whether or not show succeeds; while the user is away, neither happens.
                        if (!leftApp) {
                            goToMain();
                            if (adMobInterstitial != null) {
                                adMobInterstitial.show(TagSplashActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        LogM.e("CUSTOM", "ADMOB INTER ::: " + loadAdError.getMessage());
                        adMobInterstitial = null;
                        // A failed interstitial moves the chain on to the native ad request.
                        loadAdMobNative();
                    }
                });
    }


    /**
     * Second step of the chain; a loaded native ad is handed to FullScreenHolderActivity, and a
     * failure ends at an IronSource interstitial or the plain main screen.
     */
    public void loadAdMobNative() {
        Log.e("SPLASHN ::: ", "Admob native inter -- "+UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_ID));
        Log.e("Admob native inter", UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_ID));
        String ADMOB_NATIVE_INTER;
        if (AllInOneAdsUtils.isTestMode) {
            ADMOB_NATIVE_INTER = "ca-app-pub-3940256099942544/2247696110";
        } else {
            ADMOB_NATIVE_INTER = UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_ID);
        }
        nativeAdLoaderBuilder = new AdLoader.Builder(TagSplashActivity.this, ADMOB_NATIVE_INTER);
        AdLoader adLoader = nativeAdLoaderBuilder
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Show the ad.
                        LogM.e("splash", "FullScreenHolderActivity.gadnativeads show done");
                        if (!leftApp) {
                            // Stored in a static field so the separately started
                            // FullScreenHolderActivity can read the ad.
                            FullScreenHolderActivity.admobNativeAd = nativeAd;
                            goToMain();
                            if (FullScreenHolderActivity.admobNativeAd != null) {
                                Intent intent = new Intent(TagSplashActivity.this, FullScreenHolderActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        if (!leftApp) {
                            FullScreenHolderActivity.admobNativeAd=null;
                            goToMain();
                            // Shows the IronSource interstitial only if it has finished loading by
                            // now; otherwise navigation alone happens.
                            if(IronSource.isInterstitialReady()){
                                IronSource.showInterstitial();
                                LogM.e("splash","loadOnlyFBNativeSplashAdsforFullscreen  IronSource.showInterstitial ? "+IronSource.isInterstitialReady());
                            }
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        // Loads only when no AdMob native ad is already held, so an existing one is not replaced.
        if (FullScreenHolderActivity.admobNativeAd == null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Builds a Facebook native ad from the test placement or the stored id and loads it for
     * FullScreenHolderActivity, on the same pattern as the AdMob native step.
     */
    public void loadFbNative() {
        Log.e("SPLASHN ::: ", "FB native inter -- "+UtilSharePref.getString(UtilSharePref.FB_NATIVE_INTER));
        if (AllInOneAdsUtils.isTestMode) {
            fbNativeAd = new com.facebook.ads.NativeAd(this, AppConfig.videoPlacementId);
        } else {
            fbNativeAd = new com.facebook.ads.NativeAd(this, UtilSharePref.getString(UtilSharePref.FB_NATIVE_INTER));
        }
        AdSettings.addTestDevice("df637941-225e-4a94-bbb1-48b474542c25");
        AdSettings.addTestDevice("d77d08a8-383d-4c95-896a-8a6fb1b6e969");
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                LogM.e("FbNativeAds", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                goToMain();
                // As in the AdMob native failure path, the IronSource interstitial is shown only
                // if already loaded.
                if(IronSource.isInterstitialReady()){
                    IronSource.showInterstitial();
                    LogM.e("splash","loadOnlyFBNativeSplashAdsforFullscreen  IronSource.showInterstitial ? "+IronSource.isInterstitialReady());
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                LogM.d("FbNativeAds", "loadOnlyFBNativeAdsforFullscreen Native ad is loaded and ready to be displayed!");
                // Compares references so a callback for any ad other than the current fbNativeAd
                // instance is ignored.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                if (!leftApp) {
                    FullScreenHolderActivity.fbNativeAd = fbNativeAd;
                    goToMain();
                    if (FullScreenHolderActivity.fbNativeAd != null) {
                        Intent intent = new Intent(TagSplashActivity.this, FullScreenHolderActivity.class);
                        startActivity(intent);
                        LogM.e("SPLASHN", "FB SHOW :: ");
                    }
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                LogM.d("FbNativeAds", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                LogM.d("FbNativeAds", "loadOnlyFBNativeAdsforFullscreen Native ad impression LogMged!");
            }
        };
        fbNativeAd.buildLoadAdConfig()

            .withAdListener(adListener);
            // Loading needs the FB_STATUS preference to be true and no Facebook native ad to be
            // held already.
            if (UtilSharePref.getBoolean(UtilSharePref.FB_STATUS)) {
                if (FullScreenHolderActivity.fbNativeAd == null) {
                    fbNativeAd.loadAd();
                }
            }

    }

    /**
     * Shared exit point for every ad callback and branch in this class that leaves the splash.
     */
    public void goToMain() {
        LogM.e("SPLASH", "SPLASH startSimpleActivity");
        // After an AdMob interstitial has loaded, its callback is cleared and the task's
        // activities are finished before TagMainActivity starts.
        if (adMobInterstitial != null) {
            adMobInterstitial.setFullScreenContentCallback(null);
            finishAffinity();
        }
        startActivity(new Intent(this,TagMainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_activity_splash);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
        AppLovinSdk.getInstance(this).setMediationProvider("max");

        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        configHelper = new PreferencesHelper(this);
        adsUtils = new AllInOneAdsUtils(this);
        skipButton = findViewById(R.id.skipButton);
        CustomAdsClass.setAdsPreferences();
        CustomAdsClass.loadAdsSettings(this);
        UtilSharePref.setBoolean(UtilSharePref.ISADS_FREE, false);
        LogM.e("conditioncheck",
                "" + (TextUtils.isEmpty(configHelper.getStringPref(SplashConstants.splashFlagKey)) &&
                        Boolean.parseBoolean(configHelper.getStringPref(SplashConstants.splashFlagKey))));
        // Offline, the splash goes straight to the main screen without requesting any launch ads.
        if (NetworkChecker.isConnected(this)) {
            try {
                Handler handler = new Handler();
                // After 15000 ms the skip button is revealed, giving a way out if no ad callback
                // has navigated yet.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        skipButton.setVisibility(View.VISIBLE);
                    }
                }, 15000);
                loadAdMobInterstitial();
                fetchAdvertiserId();
            } catch (Exception e) {
                startActivity(new Intent(this, TagMainActivity.class));
                finish();
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, TagMainActivity.class));
            finish();
        }
        // Runs on both the online and offline paths, after the branch above.
        adsUtils.initialize();
        adsUtils.preloadAds();
        adsUtils.preloadNativeAds();
        adsUtils.preloadBannerAds();
        // Hidden at once; the delayed runnable makes it visible later, and it is only posted on
        // the online path.
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TagSplashActivity.this, TagMainActivity.class));
                finish();
                // Lets the shared ad helper react to the user skipping the splash.
                adsUtils.onSplashSkipped();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Removes the IronSource listener, so its log and toast callbacks stop once the splash
        // pauses.
        IronSource.onPause(this);
        IronSource.setInterstitialListener(null);
        if (adMobInterstitial != null) {
            adMobInterstitial.setFullScreenContentCallback(null);
            finishAffinity();
        }
        if (nativeAdLoaderBuilder != null) {
            LogM.e("admobbuilder", "inside method pause :: " + nativeAdLoaderBuilder);
            // Clears the native and failure listeners on the stored builder before finishing the
            // task's activities.
            nativeAdLoaderBuilder.forNativeAd(null);
            nativeAdLoaderBuilder.withAdListener(null);
            finishAffinity();
            LogM.e("admobbuilder", "finishAffinity");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return, so callbacks arriving from then on may navigate and show ads again.
        leftApp = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        LogM.e("splash","userLeavehint :: "+leftApp);
        // Set before the activity pauses, so ad callbacks that arrive while the user is away are
        // suppressed.
        leftApp = true;
        super.onUserLeaveHint();
    }

    /**
     * Facebook interstitial listener that forwards to the activity in its field: an error moves on
     * to loadFbNative, and a load navigates to main and then shows the ad.
     */
    static class FbInterstitialListener implements InterstitialAdListener {
        TagSplashActivity activity;

        @Override
        public void onError(Ad ad, AdError adError) {
            LogM.e("SPLASHN", "loadfb onError " + ad.getPlacementId() + " ::: code" + adError.getErrorMessage());
            Log.e("AIO SPLASHN", "FB INTERSTITIAL ::" + adError.getErrorMessage() + " :: code ::" + adError.getErrorCode());
            activity.loadFbNative();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (!activity.leftApp) {
                activity.goToMain();
                // Shows only when the ad object exists and reports itself loaded; goToMain has
                // already been called either way.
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
}
