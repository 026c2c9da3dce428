/*
 * Shows a full-screen native ad with a countdown that decides when the user may leave. onCreate
 * starts a one-second countdown from a random 0 to 5. It then either renders the AdMob native ad
 * already kept in the static admobNativeAd slot (populateNativeAdView) or calls
 * loadFallbackNativeAd. Finally it calls loadAdmobNativeAd to refill that slot for a later
 * creation of this screen. The back key, the skip card and the countdown text all close the screen
 * only once countdown has dropped below 1.
 */
package com.zentavan.tagalogdictionary.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.LogM;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenHolderActivity extends AppCompatActivity {

    /**
     * Host layout that receives the inflated native ad view in onCreate; its earlier children are
     * removed first.
     */
    RelativeLayout adContainer;
    public static NativeAd fbNativeAd;

    TextView countdownText;
    CardView skipCard;
    Timer countdownTimer;
    /**
     * Seconds left before the screen may be closed; the timer lowers it and the back key and both
     * click handlers read it.
     */
    int countdown = 0;
    /**
     * Static, so it outlives this screen: loadAdmobNativeAd stores a loaded ad here and a later
     * onCreate renders and clears it.
     */
    public static com.google.android.gms.ads.nativead.NativeAd admobNativeAd;

    /**
     * Binds each asset of the ad to its view in ad_custom_native_admob, hiding views whose asset
     * is null, then hands the ad to the NativeAdView.
     */
    private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {

        LogM.e("gadnativeads", "Load ADMOB Layout renderer");

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        try {
            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body, call to action or first advertiser check uses INVISIBLE, which keeps
            // the view's space; icon, price, store and stars use GONE and give the space up.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Without an icon the icon view collapses, so the text group is centred to fill the
            // row.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
                LinearLayout linearLayout = adView.findViewById(R.id.ad_text_group);
                linearLayout.setGravity(Gravity.CENTER);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            // Advertiser is checked a second time; this later check runs last, so a null
            // advertiser ends up GONE rather than INVISIBLE.
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            // Any failure while binding is logged and swallowed, so setNativeAd below still runs
            // with whatever views were bound.
            LogM.e("native", "NativeAds" + ex.getMessage());
            ex.printStackTrace();
        }
        adView.setNativeAd(nativeAd);

        LogM.e("gadnativeads", "Load ADMOB Layout renderer 2");

        // When the MediaView adds an image child, adjustViewBounds lets that image scale while
        // keeping its aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Lifecycle callbacks are attached only when the ad's media holds video; onVideoEnd only
        // defers to the default behaviour.
        if (vc.hasVideoContent()) {

            // Pass lifecycle callbacks to the video controller.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

        // Clears the shared slot so the null check in loadAdmobNativeAd lets a new request go out.
        admobNativeAd = null;
    }

    /**
     * Requests one AdMob native ad and, on success, parks it in the static admobNativeAd slot
     * rather than showing it; on failure the slot is set to null.
     */
    public void loadAdmobNativeAd() {

        Log.e("SPLASHN ::: ", "Admob native inter -- " + UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_INTER));

        Log.e("Admob native inter", UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_INTER));

        AdLoader.Builder builder;
        // Test mode swaps in a fixed test unit id instead of the stored ADMOB_NATIVE_INTER unit.
        if (AllInOneAdsUtils.isTestMode) {
            // Test
            builder = new AdLoader.Builder(this,
                    "ca-app-pub-3940256099942544/2247696110");
        } else {
            //  Real Ad
            builder = new AdLoader.Builder(this, UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_INTER));
        }

        // The loaded listener only stores the ad; rendering happens in a later onCreate that finds
        // the slot filled.
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        Log.e("Admob nativeads", "GOOGLE Ads Loaded ");
                        admobNativeAd = nativeAd;

                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Admob nativeads", "Full screen GOOGLE Ads Not loaded" + loadAdError);
                        admobNativeAd = null;
                    }
                });

        // Video creatives start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A second withAdListener is applied on the same builder just before build, with a
        // listener that only logs the failure.
        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("SPLASHN :::", " Admob nativeads :" + loadAdError);
                            }
                        })
                        .build();

        // Skips the request while an unused ad is still held, so the slot keeps at most one ad.
        if (admobNativeAd == null)
            adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs when onCreate finds no stored ad; it always uses the stored unit id with no test-mode
     * branch, and its loaded callback only logs.
     */
    public void loadFallbackNativeAd() {

        AdLoader.Builder builder;

        builder = new AdLoader.Builder(this, UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_INTER));
        LogM.e("nativeads", "show native : admob  : ");

        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        Log.e("nativeads", "GOOGLE Ads Loaded ");

                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("nativeads", "GOOGLE Ads Not loaded" + loadAdError);
                    }
                });

        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("nativeads", "" + loadAdError);
                            }
                        })
                        .build();

        // The request goes out only when the stored ADMOB_STATUS flag is true.
        if (UtilSharePref.getBoolean(UtilSharePref.ADMOB_STATUS))
            adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Ticks once per second after a one-second delay, on the UI thread because it changes
     * countdownText.
     */
    public void startCountdown() {

        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                FullScreenHolderActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                        LogM.e("SPLASH", "TIMER ready" + countdown / 100);

                        // Example: a start of 3 shows 2, 1, then 0, which is replaced by " X " at
                        // the third tick. A start of 0 goes to -1 on the first tick and shows " X
                        // " at once.
                        countdown--;

                        countdownText.setText(" " + countdown + " ");

                        if (countdown < 1) {
                            countdownText.setText(" X ");
                            // This cancel belongs to the enclosing TimerTask, so it stops further
                            // ticks of this task only.
                            cancel();
                        }

                        LogM.e("SPLASH", "TIMER ready" + countdown);

                    }

                });

            }


        }, 1000, 1000);
    }

    /**
     * Back is ignored while the countdown runs; the screen closes only once countdown is below 1.
     */
    @Override
    public void onBackPressed() {

        if (countdown < 1)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_ad_main);

        // nextInt(6) gives 0 to 5 seconds; with 0 the screen can be closed immediately.
        countdown = new Random().nextInt(6);
        adContainer = findViewById(R.id.adContainer);
        countdownText = findViewById(R.id.countdowntxt);
        skipCard = findViewById(R.id.cdskip);

        startCountdown();

        LogM.d("FBADSACTIVITY", "FBADS Activity OPE!");

        // A preloaded ad is shown and the slot is emptied so the same ad object is not rendered
        // again.
        if (admobNativeAd != null) {
            @SuppressLint("InflateParams")
            NativeAdView adview = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_custom_native_admob, null);
            adContainer.removeAllViews();
            adContainer.addView(adview);
            populateNativeAdView(admobNativeAd, adview);

            admobNativeAd = null;
        } else {
            loadFallbackNativeAd();
        }


        // Skip card and countdown text share the same rule as the back key.
        skipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (countdown < 1)
                    finish();

            }
        });

        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (countdown < 1)
                    finish();

            }
        });

        // Runs after the slot was emptied above, so its null check passes and a fresh ad is
        // requested for a later showing.
        loadAdmobNativeAd();

    }

    @Override
    protected void onDestroy() {
        // countdownTimer is always set, because onCreate calls startCountdown.
        countdownTimer.cancel();
        super.onDestroy();
    }


}
