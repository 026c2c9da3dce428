/*
 * Shows one house ad as a full-screen banner with its name and an action label, parsing the ad
 * settings that are stored as JSON in shared preferences. Tapping the banner or the label hands
 * the ad to CustomAdsAdapter.openAd, together with the app id taken from the same settings. The
 * close button just finishes the activity, and an empty ad list finishes it at once.
 */
package com.zentavan.tagalogdictionary.customads;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.adsclass.AdSettingsResponce;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;

import java.util.List;
import java.util.Random;

/**
 * One house ad, picked at random from the stored settings, over the whole screen. CustomAdsClass
 * starts it only once settings with status "1" are stored.
 */
public class CustomAdsFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ads_full_screen);

        final AdSettingsResponce settings = new Gson().fromJson(
                UtilSharePref.getString(UtilSharePref.SPONSERVALUE), AdSettingsResponce.class);
        List<AdSettingsResponce.CustomAdsAppListItem> ads = settings.getData().getCustomAdsAppList();
        if (ads.isEmpty()) {
            finish();
            return;
        }
        // nextInt(size) gives an index from 0 to size - 1, so with three ads each has a
        // one-in-three chance.
        final AdSettingsResponce.CustomAdsAppListItem ad = ads.get(new Random().nextInt(ads.size()));

        ImageView banner = findViewById(R.id.ads_image);
        TextView title = findViewById(R.id.ads_apps_title);
        TextView action = findViewById(R.id.ads_apps_banner_text);
        Glide.with(this).load(APICall.BASEURLADS + ad.getAppBanner()).into(banner);
        title.setText(ad.getAppName());
        // Any app_type other than "web", in any letter case, gets the Android label.
        action.setText(ad.getApp_type().equalsIgnoreCase("web") ? CustomAdsClass.WEB : CustomAdsClass.ANDROID);

        View.OnClickListener openListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hit is counted under this app's id from the stored settings, not under the
                // adapter's static appIdMain.
                CustomAdsAdapter.openAd(CustomAdsFullScreenActivity.this, "" + settings.getData().getAppId(), ad);
            }
        };
        banner.setOnClickListener(openListener);
        action.setOnClickListener(openListener);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
