/*
 * Fetches this app's ad settings as JSON from a remote service and caches the raw text under the
 * SPONSERVALUE preference. It copies the fields into individual UtilSharePref keys that other ad
 * code reads, or writes built-in defaults when the fetch fails. loadAdsSettings starts that flow,
 * and setAdsPreferences and setModelToPrefValue do the copying. The load* methods re-parse the
 * cached text with Gson on each call and render a random or scrolling house ad into a caller's
 * ViewGroup; a tap posts a hit through setHitCount. A cached status of "0" makes most of them
 * return without touching the layout. Dialogs for rating, version update and connectivity use the
 * same preference store.
 */
package com.zentavan.tagalogdictionary.customads.adsclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.TagTranslatorApp;
import com.zentavan.tagalogdictionary.customads.APICall;
import com.zentavan.tagalogdictionary.customads.BlurTransformation;
import com.zentavan.tagalogdictionary.customads.CustomAdsAdapter;
import com.zentavan.tagalogdictionary.customads.CustomAdsFullScreenActivity;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.utils.AppConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state: every member is static, and the public fields are mutable globals read
 * by the methods below.
 */
public class CustomAdsClass {

    /**
     * Sent as publisher_id, together with the package name, in the settings request built by
     * loadAdsSettings.
     */
    public static String PUBLISHER_ID = "35";
    /**
     * checkFeedback shows the rating dialog when the stored counter equals this value exactly. The
     * field is public and non-final, so changing it at runtime changes the interval for every
     * later call.
     */
    public static int RATE_COUNTER_POPUP=15;
    /**
     * Labels for the house-ad action button. ANDROID_ENGAGAUGE doubles as state: the click
     * listeners compare the button text with it to choose between launching an installed app and
     * opening the ad link, so the three labels must stay distinct.
     */
    public static String WEB="Learn More";
    public static String ANDROID="Install Now";
    public static String ANDROID_ENGAGAUGE="Open App";


    /**
     * Copies the cached settings JSON into individual preference keys. A "status" of "0" returns
     * before anything is written, while a JSON parse error is only logged and Gson still parses
     * the same text. The status flags are written first and then read back to decide which ID
     * groups to copy, so the IDs of a disabled group keep whatever was stored before.
     */
    public static void setModelToPrefValue() {

        Log.d("CUSTOMADS", "::OFFER");
        String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + sponservalue);
        try {

            JSONObject jsonObject=new JSONObject(sponservalue);
            if(jsonObject.getString("status").equals("0")){
                return;
            }
         }catch (JSONException ex){
            ex.printStackTrace();
        }
        Gson gson = new Gson();
        AdSettingsResponce customAds = gson.fromJson(sponservalue, AdSettingsResponce.class);
        AdSettingsResponce.Data data = customAds.getData();
        // Concatenating with "" stores the value as text, so APP_ID and APP_VERSION are strings;
        // checkVersionCode parses APP_VERSION back to an int.
        UtilSharePref.setString(UtilSharePref.APP_ID, data.getAppId() + "");

        //Status
        UtilSharePref.setBoolean(UtilSharePref.ADMOB_STATUS, data.isGANADS());
        UtilSharePref.setBoolean(UtilSharePref.FB_STATUS, data.isFBADS());
        UtilSharePref.setBoolean(UtilSharePref.INMOBI_STATUS, data.isMOADS());
        UtilSharePref.setString(UtilSharePref.APP_VERSION, data.getAppVersionCode()+"");
        UtilSharePref.setString(UtilSharePref.MORE_APP, data.getMoreApp());
        UtilSharePref.setString(UtilSharePref.PRIVACY_POLICY, data.getPrivacyPolicy());
        // EXIT_STATUS and FORCE_UPDATE use literal keys rather than UtilSharePref constants, so
        // readers must use the same literals; FORCE_UPDATE takes the appIsLive flag.
        UtilSharePref.setBoolean("EXIT_STATUS", data.isAppExitStatus());
        UtilSharePref.setBoolean("FORCE_UPDATE", data.isAppIsLive());
        UtilSharePref.setString(UtilSharePref.APP_LINK, data.getAppLink());
        // COUNT receives the app data field. The local variable named COUNT in setAdsPreferences
        // reads SPONSERVALUE, not this key.
        UtilSharePref.setString(UtilSharePref.COUNT, data.getAppData());


        Log.d("version","::"+data.getAppVersionCode() +" :: "+UtilSharePref.getString(UtilSharePref.APP_VERSION));

        // Reads back the flag written a few lines above, so this block follows the server's GANADS
        // value from the same reply.
        if (UtilSharePref.getBoolean(UtilSharePref.ADMOB_STATUS)) {
            //Admob
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_INTER, data.getGANId());
            UtilSharePref.setString(UtilSharePref.ADMOB_INTRESTIAL_ID, data.getGANInterstitialAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_BANNER_ID, data.getGANBannerAds());

            UtilSharePref.setString(UtilSharePref.ADMOB_REWORDED_ID, data.getGANRewarededAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_ID, data.getGANNativeAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_BANNER, data.getGANNativeBanner());
        }

        if (UtilSharePref.getBoolean(UtilSharePref.FB_STATUS)) {
            // FB
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_ID, data.getFBInterstitialAds());
            UtilSharePref.setString(UtilSharePref.FB_ID, data.getFBId());
            UtilSharePref.setString(UtilSharePref.FB_BANNER_ID, data.getFBBannerAds());
            UtilSharePref.setString(UtilSharePref.FB_BANNER_NATIVE_ID, data.getFBNativeBanner());
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_ID, data.getFBNativeAds());
            UtilSharePref.setString(UtilSharePref.FB_RACT_BANNER, data.getFBRewarededAds());
            // FB_NATIVE_INTER is filled from the MO native ads field, inside the FB_STATUS block.
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_INTER,data.getMONativeAds());
        }

        // INMOBI_STATUS gates APPNEXT_AD_ID and ADMOB_APP_OPEN. When it is false, neither key is
        // refreshed from the server, so ADMOB_APP_OPEN keeps any value setAdsPreferences wrote
        // earlier.
        if (UtilSharePref.getBoolean(UtilSharePref.INMOBI_STATUS)) {
            //Appnext
            UtilSharePref.setString("APPNEXT_AD_ID", data.getMOId());
            UtilSharePref.setString(UtilSharePref.ADMOB_APP_OPEN, data.getMONativeBanner());
        }
    }

    /**
     * Shows the update dialog when the server version stored in APP_VERSION exceeds the hard-coded
     * 18, then always counts one call toward the rating popup. For example, "19" shows the dialog
     * and "18", the value the offline defaults write, does not. An empty or non-numeric value
     * makes parseInt throw; the catch skips only the dialog.
     */
    public static void checkVersionCode(Context context){
        String APP_VERSION= UtilSharePref.getString(UtilSharePref.APP_VERSION);
        try {
            Log.d("check_version",APP_VERSION +"::"+18+" :: "+(18<Integer.parseInt(APP_VERSION)));
            if(18<Integer.parseInt(APP_VERSION)){
                showVersionUpdateDailog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // Sits outside the try, so the rating counter advances even when the version parse
            // fails.
            checkFeedback(context);

    }
    /**
     * Increments the persistent RATE_COUNTER and shows the rating dialog when the new value equals
     * RATE_COUNTER_POPUP, then resets the counter to 0. With 15, a stored 14 becomes 15, the popup
     * shows and the counter returns to 0, so the dialog appears on every fifteenth call. The test
     * uses equality, so a counter already past the threshold keeps rising without a popup.
     */
    public static void checkFeedback(Context context) {
            int RATE_COUNTER= UtilSharePref.getInt(UtilSharePref.RATE_COUNTER);
             UtilSharePref.setInt(UtilSharePref.RATE_COUNTER,RATE_COUNTER+1);
             Log.e("DAILOG","CHECK FEEDBACK"+(RATE_COUNTER+1));
                if(RATE_COUNTER_POPUP==UtilSharePref.getInt(UtilSharePref.RATE_COUNTER)){
                    showFeedbackPopup(context);
                    UtilSharePref.setInt(UtilSharePref.RATE_COUNTER,0);
                }
    }
    /**
     * Chooses between the cached server reply and built-in defaults. Cached JSON with status "1"
     * is copied by setModelToPrefValue. An empty value or the literal "0" gets the defaults below.
     * Any other cached text, including JSON whose status is "0", falls through both branches and
     * leaves the preferences unchanged. Parse errors are logged and treated as not "1"; for
     * example, an empty string throws in the JSONObject constructor and then takes the defaults
     * branch.
     */
    public static void setAdsPreferences() {
        String COUNT = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        try {
            JSONObject jsonObject = new JSONObject(COUNT);
            if (jsonObject.getString("status").equals("1")) {
                setModelToPrefValue();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(COUNT) || COUNT.equals("0")) {
            Log.d("data","Entry");
            // All three network flags are switched on, so readers of these flags treat every ID
            // group written below as active.
            UtilSharePref.setBoolean(UtilSharePref.ADMOB_STATUS, true);
            UtilSharePref.setBoolean(UtilSharePref.FB_STATUS, true);
            UtilSharePref.setBoolean(UtilSharePref.INMOBI_STATUS, true);
            // These ad unit IDs come from string resources through the static
            // TagTranslatorApp.resources, which must already be set when this runs.
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_INTER, TagTranslatorApp.resources.getString(R.string.admob_ad_native_inter));
            UtilSharePref.setString(UtilSharePref.ADMOB_INTRESTIAL_ID, TagTranslatorApp.resources.getString(R.string.interstitial_ad_id));
            UtilSharePref.setString(UtilSharePref.ADMOB_BANNER_ID, TagTranslatorApp.resources.getString(R.string.banner_ad_id));
            UtilSharePref.setString(UtilSharePref.ADMOB_REWORDED_ID, TagTranslatorApp.resources.getString(R.string.admob_ad_rewarded));
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_ID, TagTranslatorApp.resources.getString(R.string.admob_ad_native));
            // ADMOB_NATIVE_BANNER gets the same resource as ADMOB_NATIVE_ID. ADMOB_APP_OPEN, which
            // the server path writes only under INMOBI_STATUS, is always set here.
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_BANNER, TagTranslatorApp.resources.getString(R.string.admob_ad_native));
            UtilSharePref.setString(UtilSharePref.ADMOB_APP_OPEN, TagTranslatorApp.resources.getString(R.string.admob_ad_app_open));
            // FB
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_ID, AppConfig.facebookPlacementTwo);
            // The FB keys take AppConfig placement constants, and some keys share one constant:
            // FB_ID and FB_INTRESTIAL_ID both get facebookPlacementTwo, and FB_NATIVE_ID and
            // FB_NATIVE_INTER both get facebookPlacementFour.
            UtilSharePref.setString(UtilSharePref.FB_ID, AppConfig.facebookPlacementTwo);
            UtilSharePref.setString(UtilSharePref.FB_BANNER_ID, AppConfig.facebookPlacementOne);
            UtilSharePref.setString(UtilSharePref.FB_RACT_BANNER, AppConfig.facebookPlacementFive);
            UtilSharePref.setString(UtilSharePref.FB_BANNER_NATIVE_ID,AppConfig.facebookPlacementThree);
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_ID,AppConfig.facebookPlacementFour);
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_INTER,AppConfig.facebookPlacementFour);
            //Appnext
            UtilSharePref.setString("APPNEXT_AD_ID", "YOUR_APPNEXT_PLACEMENT_ID");

            UtilSharePref.setString(UtilSharePref.MORE_APP, "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
            // "18" equals the threshold in checkVersionCode, so the offline defaults never trigger
            // the update dialog.
            UtilSharePref.setString(UtilSharePref.APP_VERSION, "18");
            UtilSharePref.setString(UtilSharePref.PRIVACY_POLICY, "https://policy.example/");
            UtilSharePref.setBoolean("EXIT_STATUS", true);
            UtilSharePref.setBoolean("FORCE_UPDATE", true);
            // This path never writes APP_ID or COUNT, so those keep the values from any earlier
            // successful fetch.
            UtilSharePref.setString(UtilSharePref.APP_LINK, "https://play.google.com/store/apps/developer?id=com.zentavan.tagalogdictionary");

        }

    }






    /**
     * Renders one randomly chosen house ad from the cached list into adLayout, using the
     * ads_native_library layout. It returns on a cached status of "0", does nothing for an empty
     * cache, and hides adLayout when the ad list is empty. The context must be an Activity because
     * its inflater is used; a failed cast or any other error is caught and logged, leaving
     * adLayout as it was.
     */
    public static void loadNativeAds(Context context, ViewGroup adLayout) {
        Log.d("CUSTOMADS", "::loadNativeAds");
        String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::loadNativeAds" + sponservalue);
        String spValue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + spValue);
        // Cached text that is not a JSON object only logs here and still reaches the emptiness
        // check below.
        try {
            JSONObject jsonObject=new JSONObject(spValue);
            if(jsonObject.getString("status").equals("0")){
                return;
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        // An empty cache leaves adLayout untouched rather than hiding it.
        if (!TextUtils.isEmpty(sponservalue)) {
            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                //Inflate the Layout
                View view = inflater.inflate(R.layout.ads_native_library, null);

                Gson gson = new Gson();
                AdSettingsResponce adSettingsResponce = gson.fromJson(sponservalue, AdSettingsResponce.class);
                // Guarantees at least one item before nextInt, which throws for a bound of 0.
                if (adSettingsResponce.getData().getCustomAdsAppList().size() < 1) {
                    adLayout.setVisibility(View.GONE);
                    return;
                }

                Log.d("Single_ad_responsedata", "" + adSettingsResponce.getStatus() + " :: " + adSettingsResponce.getData().getCustomAdsAppList().size());
                //UI Values init
                ImageView imageView = view.findViewById(R.id.ads_image_vertical);
                ImageView imageViewIcon = view.findViewById(R.id.ads_image);
                ImageView adImageBlure = view.findViewById(R.id.ad_blure);


                TextView adTextHeadertitle = view.findViewById(R.id.ads_apps_title);
                TextView adTextHeaderBanner = view.findViewById(R.id.ads_apps_banner_text);
                Random random = new Random();
                // nextInt(size) yields 0 to size-1, for example 0, 1 or 2 for three ads, so
                // get(index) stays in range.
                int index = random.nextInt(adSettingsResponce.getData().getCustomAdsAppList().size());
                final AdSettingsResponce.CustomAdsAppListItem index_data = adSettingsResponce.getData().getCustomAdsAppList().get(index);

                //set data
                String bannerImage = APICall.BASEURLADS + index_data.getAppBanner();
                String imageIcon = APICall.BASEURLADS + index_data.getAppIcon();
                Glide.with(context).load(imageIcon).into(imageViewIcon);
                // Both of these loads target imageView. Glide replaces an earlier request on the
                // same target, so the banner is what ends up shown there.
                Glide.with(context).load(imageIcon).into(imageView);
                Glide.with(context).load(bannerImage).into(imageView);
                // The blurred copy of the banner fills a separate background view through
                // BlurTransformation.
                Glide.with(context).load(bannerImage).transform(new BlurTransformation(context)).into(adImageBlure);
                adTextHeadertitle.setText(index_data.getAppName());
                adTextHeadertitle.hasFocusable();
                // Selecting the title is what lets a marquee-ellipsized TextView scroll.
                adTextHeadertitle.setSelected(true);
                Log.d("app_type", "::" + index_data.getApp_type().toLowerCase());
                // The type is matched case-insensitively, and any type other than "web" gets the
                // install label. A null type throws here, and the outer catch leaves the layout
                // unchanged.
                if (index_data.getApp_type().toLowerCase().equals("web")) {
                    adTextHeaderBanner.setText(WEB);
                } else {
                    adTextHeaderBanner.setText(ANDROID);
                }

                try {
                    // Switches to the open label when the advertised package is installed. A
                    // lookup error keeps the web or install label.
                    if (appInstalledOrNot(context, index_data.getAppPackage())) {
                        adTextHeaderBanner.setText(ANDROID_ENGAGAUGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tap before navigating, sending the host app id from the
                        // reply and the chosen ad's own app id.
                        setHitCount("" + adSettingsResponce.getData().getAppId(), "" + index_data.getAppId());

                        // The label set above decides the action: ANDROID_ENGAGAUGE starts the
                        // installed app through its launch intent, and any other label opens the
                        // ad link with ACTION_VIEW.
                        if (adTextHeaderBanner.getText().equals(ANDROID_ENGAGAUGE)) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(index_data.getAppPackage());
                            context.startActivity(LaunchIntent);

                        } else {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(index_data.getAppLink()));
                            context.startActivity(intent);
                        }
                    }
                };
                // removeAllViews only drops children, so the listener set on adLayout itself
                // survives and a tap anywhere in the area counts as a click.
                adLayout.removeAllViews();
                adTextHeadertitle.setOnClickListener(onClickListener);
                imageView.setOnClickListener(onClickListener);
                imageViewIcon.setOnClickListener(onClickListener);
                adTextHeaderBanner.setOnClickListener(onClickListener);
                adLayout.setOnClickListener(onClickListener);

                // Clearing again right before adding the inflated view means repeated calls show
                // exactly one ad.
                adLayout.removeAllViews();
                adLayout.setVisibility(View.VISIBLE);
                adLayout.addView(view);
                Log.d("app_type", "VISIBLE");

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * Shows every cached house ad in a horizontal RecyclerView, using ads_slide_library. Unlike
     * the other loaders, this one has no status "0" check: non-empty cached text goes straight to
     * Gson, and a reply of unexpected shape ends in the catch. The context must be an Activity.
     */
    public static void loadOfferBanner(Context context, ViewGroup adLayout) {
        Log.d("CUSTOMADS", "::OFFER");
        String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + sponservalue);
        Log.e("SPONSEROFER",  " Ads=loadOfferBanner>" + sponservalue);

        // Nothing is parsed before this check, so an empty cache returns silently without hiding
        // adLayout.
        if (!TextUtils.isEmpty(sponservalue)) {
            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                //Inflate the Layout
                View view = inflater.inflate(R.layout.ads_slide_library, null);
                Gson g = new Gson();
                AdSettingsResponce data = g.fromJson(sponservalue, AdSettingsResponce.class);
                Log.e("SPONSEROFER",  " Ads=loadOfferBanner>" + sponservalue + "::size custmad: " + data.getData().getCustomAdsAppList().size());

                if (data.getData().getCustomAdsAppList().size() < 1) {
                    adLayout.setVisibility(View.GONE);
                    return;
                }
                Log.d("responsedata", "" + data.getStatus() + " :: " + data.getData().getCustomAdsAppList().size());
                adLayout.setVisibility(View.VISIBLE);
                adLayout.removeAllViews();
                RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                CustomAdsAdapter customAdsAdapter = new CustomAdsAdapter(data.getData().getCustomAdsAppList(), context);
                // setAppIdMain is static, so every CustomAdsAdapter shares one host app id, and
                // the most recent loader call sets it.
                CustomAdsAdapter.setAppIdMain("" + data.getData().getAppId());
                recyclerView.setAdapter(customAdsAdapter);
                adLayout.addView(view);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }



    /**
     * Follows the same flow as loadNativeAds with the smaller ads_banner_library layout. Its
     * single image view receives the app icon, not the banner image.
     */
    public static void loadBannerAds(Context context, ViewGroup adLayout) {
        Log.d("CUSTOMADS", "::loadNativeAds");
        String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + sponservalue);

        try {
            JSONObject jsonObject=new JSONObject(sponservalue);
            if(jsonObject.getString("status").equals("0")){
                return;
            }

        }catch (JSONException ex){
            ex.printStackTrace();
        }
        if (!TextUtils.isEmpty(sponservalue)) {
            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                //Inflate the Layout
                View view = inflater.inflate(R.layout.ads_banner_library, null);
                Gson gson = new Gson();
                final AdSettingsResponce adSettingsResponce = gson.fromJson(sponservalue, AdSettingsResponce.class);
                if (adSettingsResponce.getData().getCustomAdsAppList().size() < 1) {
                    adLayout.setVisibility(View.GONE);
                    return;
                }

                Log.d("Single_ad_responsedata", "" + adSettingsResponce.getStatus() + " :: " + adSettingsResponce.getData().getCustomAdsAppList().size());
                //UI Values init
                ImageView imageView = view.findViewById(R.id.ads_image);
                TextView adTextHeadertitle = view.findViewById(R.id.ads_apps_title);
                final TextView adTextHeaderBanner = view.findViewById(R.id.ads_apps_banner_text);
                Random random = new Random();
                int index = random.nextInt(adSettingsResponce.getData().getCustomAdsAppList().size());
                final AdSettingsResponce.CustomAdsAppListItem index_data = adSettingsResponce.getData().getCustomAdsAppList().get(index);

                //set data
                index_data.getAppBanner();
                String bannerImage = APICall.BASEURLADS + index_data.getAppIcon();
                Glide.with(context).load(bannerImage).into(imageView);
                adTextHeadertitle.setText(index_data.getAppName());
                adTextHeadertitle.hasFocusable();
                adTextHeadertitle.setSelected(true);
                if (index_data.getApp_type().toLowerCase().equals("web")) {
                    adTextHeaderBanner.setText(WEB);
                } else {
                    adTextHeaderBanner.setText(ANDROID);
                }

                try {
                    if (appInstalledOrNot(context, index_data.getAppPackage())) {
                        adTextHeaderBanner.setText(ANDROID_ENGAGAUGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same hit pair as in loadNativeAds: the host app id, then the
                        // clicked ad's app id.
                        setHitCount("" + adSettingsResponce.getData().getAppId(), "" + index_data.getAppId());
                        if (adTextHeaderBanner.getText().equals(ANDROID_ENGAGAUGE)) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(index_data.getAppPackage());
                            context.startActivity(LaunchIntent);

                        } else {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(index_data.getAppLink()));
                            context.startActivity(intent);
                        }


                    }
                };

                adTextHeadertitle.setOnClickListener(onClickListener);
                imageView.setOnClickListener(onClickListener);
                adTextHeaderBanner.setOnClickListener(onClickListener);
                adLayout.setOnClickListener(onClickListener);
                //Clear view
                adLayout.removeAllViews();
                adLayout.setVisibility(View.VISIBLE);
                adLayout.addView(view);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Opens CustomAdsFullScreenActivity when the cached reply's status is "1". A status of "0"
     * returns, an empty cache only logs, and the outer try catches any parse or start failure.
     */
    public static void loadFullScreenAds(Context context) {
        Log.e("FULLSCREEN", " DIALOG SHOW");

        try {

            String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
            Log.d("CUSTOMADS", "::OFFER" + sponservalue);

            try {
                JSONObject jsonObject=new JSONObject(sponservalue);
                if(jsonObject.getString("status").equals("0")){
                    return;
                }
            }catch (JSONException ex){
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(sponservalue)) {


                Gson gson = new Gson();
                AdSettingsResponce adSettingsResponce = gson.fromJson(sponservalue, AdSettingsResponce.class);
                if (adSettingsResponce.getStatus().equals("1")) {
                    Intent intent=new Intent(context,CustomAdsFullScreenActivity.class);
                    // setFlags replaces every existing intent flag with
                    // FLAG_ACTIVITY_BROUGHT_TO_FRONT alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intent);
                }
            }else{
                Log.e("FULLSCREEN", " NOT LOADED");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * Renders the same way as loadOfferBanner, but checks the cached status first and returns on
     * "0".
     */
    public static void loadOfferHorizontalAds(Context context, ViewGroup adLayout) {
        Log.d("CUSTOMADS", "::OFFER");
        String sponservalue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + sponservalue);
        String spValue = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        Log.d("CUSTOMADS", "::OFFER" + spValue);

        try {
            JSONObject jsonObject=new JSONObject(spValue);
            if(jsonObject.getString("status").equals("0")){
                return;
            }

        }catch (JSONException ex){
            ex.printStackTrace();
        }



        if (!TextUtils.isEmpty(sponservalue)) {
            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                //Inflate the Layout
                View view = inflater.inflate(R.layout.ads_slide_library, null);
                Gson g = new Gson();
                AdSettingsResponce data = g.fromJson(sponservalue, AdSettingsResponce.class);

                if (data.getData().getCustomAdsAppList().size() < 1) {
                    adLayout.setVisibility(View.GONE);
                    return;
                }
                Log.d("responsedata", "" + data.getStatus() + " :: " + data.getData().getCustomAdsAppList().size());
                adLayout.setVisibility(View.VISIBLE);
                adLayout.removeAllViews();


                RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                CustomAdsAdapter customAdsAdapter = new CustomAdsAdapter(data.getData().getCustomAdsAppList(), context);
                CustomAdsAdapter. setAppIdMain(""+data.getData().getAppId());
                recyclerView.setAdapter(customAdsAdapter);


                adLayout.addView(view);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }



    /**
     * Rating dialog opened by checkFeedback. Cancel dismisses it. Send dismisses it and, only for
     * a rating strictly above 4, opens the stored app link through checkAppUpdate, so four stars
     * or fewer just close the dialog.
     */
    public static void showFeedbackPopup(final Context context){

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_app);
        Log.e("DAILOG","CHECK FEEDBACK DAILOG");
        RatingBar ratingBar = dialog.findViewById(R.id.rating);
        // The listener is empty; the rating is read only when Send is tapped.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        Button submit = dialog.findViewById(R.id.send);
        Button cancel = dialog.findViewById(R.id.cancel);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(ratingBar.getRating() >4){
                    checkAppUpdate(context);
                }
            }
        });

        dialog.show();
    }


    /**
     * Opens the APP_LINK preference with ACTION_VIEW, which is whatever the server reply or the
     * defaults last stored. Both the rating dialog and the version-update dialog use it.
     */
    public static void checkAppUpdate(Context context) {
        String APP_LINK=UtilSharePref.getString(UtilSharePref.APP_LINK);
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(APP_LINK)));

    }


    /**
     * Posts a click record without waiting for the result. app_id carries the first argument,
     * which callers pass as the host app id, and request_id carries the second, the clicked ad's
     * app id. Both outcomes are only logged, so a failed hit is dropped.
     */
    public static void setHitCount(String CustomAdId, String AppId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", CustomAdId);
            jsonObject.put("request_id", AppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // RequestBody.create with a MediaType and a String sends the JSON text as UTF-8 under this
        // content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("request", "::" + body.toString());
        Call<JsonElement> getCall = APICall.callAdssettingApiServices().setHitApp(body);
        getCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("request", "::" + t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e("request", "::" + response.body());

            }
        });
    }

    /**
     * Non-cancelable connectivity dialog, so back presses and outside taps do not close it; the
     * close icon and close button dismiss it. The settings button dismisses it, re-runs
     * checkInternetVPNConnectionDailog, and opens wireless settings only if that check still
     * fails. In that case the check has already shown a fresh copy of this dialog.
     */
    public static void showInternetConnectionDailog(final Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.internet_connection_dialog);
        Log.e("DAILOG","INTERNET CONNECTION");
        Button closeBtn=dialog.findViewById(R.id.btnCancel);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_des = dialog.findViewById(R.id.tv_des);
        Button btnSetting = dialog.findViewById(R.id.btnSetting);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();
                if(!checkInternetVPNConnectionDailog(context)){
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                }

            }
        });

        dialog.show();
    }

    /**
     * Non-cancelable dialog opened by checkVersionCode. The update button opens the app link
     * through checkAppUpdate without dismissing, so the dialog is still there when the user
     * returns. Only the close icon or the close button dismiss it.
     */
    private static void showVersionUpdateDailog(final Context context){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.version_update_dialog);

        Button closeBtn=dialog.findViewById(R.id.btnCancel);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_des = dialog.findViewById(R.id.tv_des);
        Button btnSetting = dialog.findViewById(R.id.btnSetting);
        // The message embeds the app_name string resource.
        tv_des.setText("Dear Users, \n"+context.getString(R.string.app_name)+" Added Some more words in daily Uses !!");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAppUpdate(context);


            }
        });

        dialog.show();
    }

    /**
     * Entry point of the settings flow. If the connectivity check passes, it posts the package
     * name and PUBLISHER_ID and handles the reply asynchronously, so SPONSERVALUE and the derived
     * keys change only after this method has returned.
     */
    public static void loadAdsSettings(Context context){

        try {
            Log.d("APICALL", "API CALL SUCCESSFULLY");
            if (checkInternetVPNConnectionDailog(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("package", "com.zentavan.tagalogdictionary");
                jsonObject.put("publisher_id", PUBLISHER_ID);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                Call<JsonElement> getCall = APICall.callAdssettingApiServices().setAdsSetting(body);
                getCall.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Log.d("response", "" + t.getLocalizedMessage());
                        // Clearing the cache makes setAdsPreferences see an empty value and write
                        // the built-in defaults.
                        UtilSharePref.setString(UtilSharePref.SPONSERVALUE, "");
                        setAdsPreferences();
                    }

                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // A null body throws on toString here, and the catch below absorbs the
                        // failure.
                        try {
                            Log.d("APICALL", "::" + response.body().toString());

                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            // A reply with status "0" returns without being stored, so the
                            // previously cached settings stay in effect.
                            if(jsonObject.getString("status").equals("0")){
                                return;
                            }
                            UtilSharePref.setString(UtilSharePref.SPONSERVALUE, response.body().toString());
                            setModelToPrefValue();
                        }catch (Exception ex){
                            // This inner try covers only printStackTrace itself. After any failure
                            // above, the failure is logged and control moves on to the next block.
                            try {
                                ex.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                                UtilSharePref.setString(UtilSharePref.SPONSERVALUE,"");
                                setAdsPreferences();
                                return;
                            }
                        }

                        // Runs on every path except a status of "0", so a normal reply is stored
                        // and applied a second time. A null body throws here and takes the
                        // defaults path. A body that is not a JSON object, for example an array,
                        // makes Gson fail inside setModelToPrefValue, and the same fallback writes
                        // the defaults.
                        try {
                            UtilSharePref.setString(UtilSharePref.SPONSERVALUE,response.body().toString());
                            setModelToPrefValue();
                        }catch (Exception e){
                            e.printStackTrace();
                            UtilSharePref.setString(UtilSharePref.SPONSERVALUE,"");
                            setAdsPreferences();
                        }


                    }
                });
                Log.e("request", jsonObject.toString());
            }else {
                // checkInternetVPNConnectionDailog has already shown this dialog on failure, so
                // this call shows another copy on top of it.
                showInternetConnectionDailog(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Treats the argument as a package name and returns true when the package manager finds it,
     * false on NameNotFoundException. Any other exception propagates to the caller; the ad loaders
     * wrap each call in their own try.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Returns false and shows the connectivity dialog in two cases: connected while checkVPN
     * reports a VPN-like interface, or not connected at all. Otherwise it returns true. Because &&
     * short-circuits, the VPN test runs only when connected, and connectivity may be queried
     * twice.
     */
    public static boolean checkInternetVPNConnectionDailog(Context context) {

        boolean VPNConnection=false;
        boolean InternetConnection=false;
        if(isConnectingToInternet(context)&&checkVPN()) {
            showInternetConnectionDailog(context);
            return VPNConnection;
        }else if(!isConnectingToInternet(context)){
            showInternetConnectionDailog(context);
            return InternetConnection;
        }

        return true;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * ConnectivityManager or a null array gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    /**
     * Returns true when any interface that is up has a name containing "tun", "ppp" or "pptp".
     * iface keeps the last up name, so a down interface re-tests that same name, which cannot
     * change the result. A SocketException yields false.
     */
    public static boolean checkVPN(){
        boolean vpnInUse = false;
        try {
            String iface = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    iface = networkInterface.getName();
                if ( iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    vpnInUse = true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return vpnInUse;
    }



}
