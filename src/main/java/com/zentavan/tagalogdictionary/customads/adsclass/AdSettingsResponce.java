/*
 * Holds the ad-settings reply in the shape Gson maps it to: a status string and a Data block. Data
 * carries the app's own id, version, links, flags and the ad unit ids for each network, plus the
 * list of house ads. Every field is private and read only through getters, and nothing here
 * changes them after parsing. Keys missing from the JSON leave ints at 0, booleans false and
 * objects null, so a reply without data or customAdsAppList makes those getters return null.
 */
package com.zentavan.tagalogdictionary.customads.adsclass;

import java.util.List;

/**
 * The ad-settings document as the server sends it. Gson fills the fields by their names, so each
 * field name is the JSON key.
 */
public class AdSettingsResponce {

    /**
     * A string, not a number, so a status is matched as text such as "1".
     */
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * This app's own id at the ad server; CustomAdsFullScreenActivity counts hits under it.
         */
        private int appId;
        private int appVersionCode;
        private String appLink;
        private String appData;
        private String moreApp;
        private String privacyPolicy;
        private boolean appExitStatus;
        private boolean appIsLive;
        /**
         * Gson's default naming keeps letter case, so an upper-case field such as GANADS is filled
         * only from the key written exactly GANADS.
         */
        private boolean GANADS;
        private boolean FBADS;
        private boolean MOADS;
        private String GANId;
        private String GANInterstitialAds;
        private String GANBannerAds;
        private String GANRewarededAds;
        private String GANNativeAds;
        private String GANNativeBanner;
        private String FBId;
        private String FBInterstitialAds;
        private String FBBannerAds;
        private String FBNativeBanner;
        private String FBNativeAds;
        private String FBRewarededAds;
        private String MOId;
        private String MONativeAds;
        private String MONativeBanner;
        /**
         * The house ads that CustomAdsAdapter and CustomAdsFullScreenActivity show; the activity
         * calls isEmpty on this list directly.
         */
        private List<CustomAdsAppListItem> customAdsAppList;

        public int getAppId() { return appId; }
        public int getAppVersionCode() { return appVersionCode; }
        public String getAppLink() { return appLink; }
        public String getAppData() { return appData; }
        public String getMoreApp() { return moreApp; }
        public String getPrivacyPolicy() { return privacyPolicy; }
        public boolean isAppExitStatus() { return appExitStatus; }
        public boolean isAppIsLive() { return appIsLive; }
        public boolean isGANADS() { return GANADS; }
        public boolean isFBADS() { return FBADS; }
        public boolean isMOADS() { return MOADS; }
        public String getGANId() { return GANId; }
        public String getGANInterstitialAds() { return GANInterstitialAds; }
        public String getGANBannerAds() { return GANBannerAds; }
        public String getGANRewarededAds() { return GANRewarededAds; }
        public String getGANNativeAds() { return GANNativeAds; }
        public String getGANNativeBanner() { return GANNativeBanner; }
        public String getFBId() { return FBId; }
        public String getFBInterstitialAds() { return FBInterstitialAds; }
        public String getFBBannerAds() { return FBBannerAds; }
        public String getFBNativeBanner() { return FBNativeBanner; }
        public String getFBNativeAds() { return FBNativeAds; }
        public String getFBRewarededAds() { return FBRewarededAds; }
        public String getMOId() { return MOId; }
        public String getMONativeAds() { return MONativeAds; }
        public String getMONativeBanner() { return MONativeBanner; }
        public List<CustomAdsAppListItem> getCustomAdsAppList() { return customAdsAppList; }
    }

    /**
     * One house ad. appIcon and appBanner are paths joined to APICall.BASEURLADS when they are
     * loaded, and appPackage decides whether a tap launches the installed app or opens appLink.
     */
    public static class CustomAdsAppListItem {
        /**
         * The advertised app's id, which is sent with the hit.
         */
        private int appId;
        private String appName;
        private String appPackage;
        private String appLink;
        private String appIcon;
        private String appBanner;
        /**
         * The underscore name is the JSON key app_type; the full-screen activity compares it with
         * "web", ignoring case.
         */
        private String app_type;

        public int getAppId() { return appId; }
        public String getAppName() { return appName; }
        public String getAppPackage() { return appPackage; }
        public String getAppLink() { return appLink; }
        public String getAppIcon() { return appIcon; }
        public String getAppBanner() { return appBanner; }
        public String getApp_type() { return app_type; }
    }
}
