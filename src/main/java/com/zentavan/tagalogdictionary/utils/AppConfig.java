/*
 * Collects app-wide settings as public static fields: two key strings, five numbered ad placement
 * ids, a video placement id, an app-open ad unit id that AppOpenManager also loads from when
 * AllInOneAdsUtils.isTestMode is set, display names and two-letter codes for English and Tagalog,
 * and an array of sample image addresses. None are final, so any class may reassign them at
 * runtime and later reads see the new value.
 */
package com.zentavan.tagalogdictionary.utils;

public class AppConfig {
    public static String yandexKeyPrimary =
            "YOUR_YANDEX_KEY_PRIMARY";
    public static String yandexKeySecondary =
            "YOUR_YANDEX_KEY_SECONDARY";

    public static String facebookPlacementOne = "YOUR_PLACEMENT_ID_1";
    public static String facebookPlacementTwo = "YOUR_PLACEMENT_ID_2";
    public static String facebookPlacementThree = "YOUR_PLACEMENT_ID_3";
    public static String facebookPlacementFour = "YOUR_PLACEMENT_ID_4";
    public static String facebookPlacementFive = "YOUR_PLACEMENT_ID_5";

    public static String videoPlacementId = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";

    //Open App Ad Id
    public static String admobAppOpenTestId = "YOUR_ADMOB_APP_OPEN_ID";


    //Lang names and codes
    public static String languageEnglish = "English";
    public static String languageTagalog = "Tagalog";
    public static String langCodeEnglish = "en";
    public static String langCodeTagalog = "tl";

    /**
     * Seven entries, so valid indexes run from 0 to 6.
     */
    public static  String[] sampleImageUrls = {
            "https://cdn.pixabay.com/photo/2017/01/06/17/49/honey-1958464_960_720.jpg",
            "https://cdn.pixabay.com/photo/2018/11/20/12/54/butterfly-3827374_960_720.jpg",
            "https://cdn.pixabay.com/photo/2011/11/16/23/39/autumn-10771_960_720.jpg",
            "https://cdn.pixabay.com/photo/2013/02/15/10/07/rose-81828_960_720.jpg",
            "https://cdn.pixabay.com/photo/2017/02/17/21/03/autumn-mood-2075302_960_720.jpg",
            "https://cdn.pixabay.com/photo/2021/05/08/13/32/fall-6238435_960_720.jpg",
            "https://cdn.pixabay.com/photo/2013/05/15/06/10/autumn-111315_960_720.jpg"
    };

}
