/*
 * Lists house ads in a RecyclerView, each row showing the ad name and an icon loaded from the ad
 * server's base URL plus the ad's icon path. A tap goes through openAd, which records a hit under
 * the static appIdMain and then launches the advertised app if its package is installed, or
 * otherwise opens its link with ACTION_VIEW. appIdMain is shared by all adapters and starts empty,
 * so until setAppIdMain runs, hits are counted under an empty id.
 */
package com.zentavan.tagalogdictionary.customads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.adsclass.AdSettingsResponce;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;

import java.util.List;

/**
 * The house ads of the offer strip, one icon and name per row. A tap counts a hit and opens the
 * advertised app, or its link when it is not installed.
 */
public class CustomAdsAdapter extends RecyclerView.Adapter<CustomAdsAdapter.AdViewHolder> {

    private static String appIdMain = "";
    private final List<AdSettingsResponce.CustomAdsAppListItem> adsList;
    private final Context context;

    public CustomAdsAdapter(List<AdSettingsResponce.CustomAdsAppListItem> adsList, Context context) {
        this.adsList = adsList;
        this.context = context;
    }

    public static void setAppIdMain(String appId) {
        appIdMain = appId;
    }

    /**
     * mainAppId is this app's id at the ad server, which the hit is counted under.
     */
    public static void openAd(Context context, String mainAppId, AdSettingsResponce.CustomAdsAppListItem ad) {
        // The hit is recorded before anything is opened, so it has already been sent even if
        // starting the activity then fails; the ad id is turned into text by joining it to an
        // empty string.
        CustomAdsClass.setHitCount(mainAppId, "" + ad.getAppId());
        // The null test comes first so a missing package never reaches appInstalledOrNot; an ad
        // without a package always goes to its link.
        if (ad.getAppPackage() != null && CustomAdsClass.appInstalledOrNot(context, ad.getAppPackage())) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(ad.getAppPackage()));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAppLink())));
        }
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_slide_item, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        final AdSettingsResponce.CustomAdsAppListItem ad = adsList.get(position);
        holder.title.setText(ad.getAppName());
        // The icon path is joined directly to BASEURLADS, which Retrofit needs to end in a slash,
        // so icon paths work here only as paths relative to that base.
        Glide.with(context).load(APICall.BASEURLADS + ad.getAppIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appIdMain is read when the row is tapped, not when it is bound, so a later
                // setAppIdMain also applies to rows already on screen.
                openAd(context, appIdMain, ad);
            }
        });
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ads_image);
            title = itemView.findViewById(R.id.ads_apps_title);
        }
    }
}
