/*
 * Robolectric tests drive the splash, main, detail and full-screen ad screens against the ad
 * settings server at APICall.BASEURLADS. They check that the server's settings are stored in
 * UtilSharePref and that house ads render, with each tap recorded as a hit on the server. They
 * also cover the update, rating, countdown and app-open flows. The tests share UtilSharePref
 * values, ShadowDialog's latest dialog and the static APICall URLs, which some tests point at a
 * closed local port to force a failure. Waits go through TestSupport.idleUntil, which polls a
 * condition while the main looper runs.
 */
package com.zentavan.tagalogdictionary.ui;

import static com.zentavan.tagalogdictionary.TestSupport.httpGet;
import static com.zentavan.tagalogdictionary.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.zentavan.tagalogdictionary.R;
import com.zentavan.tagalogdictionary.customads.APICall;
import com.zentavan.tagalogdictionary.customads.CustomAdsFullScreenActivity;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.customads.adsclass.CustomAdsClass;
import com.zentavan.tagalogdictionary.model.Facebook;
import com.zentavan.tagalogdictionary.utils.AllInOneAdsUtils;
import com.zentavan.tagalogdictionary.utils.AppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * These are the titles the server's house ads carry. The banner, native and full-screen slots
     * may show any of them, so those checks use contains, while the offers strip is checked by
     * position.
     */
    private static final List<String> HOUSE_ADS = Arrays.asList("Cebuano Dictionary", "Learn Filipino Online", "Ilocano Phrasebook");
    /**
     * This is the store link the server sends as APP_LINK, and the target that the update and
     * rating dialogs are expected to open.
     */
    private static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.zentavan.tagalogdictionary";

    /**
     * The lifecycle provider is registered before the activity is built, so the process lifecycle
     * is in place while the splash runs through create, start and resume.
     */
    private static TagSplashActivity startSplash() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        return Robolectric.buildActivity(TagSplashActivity.class).setup().get();
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so a later nextStarted call can still take
     * it. The splash must also be finishing once it has started the main screen.
     */
    private static void awaitMainScreen(Activity splash) throws Exception {
        idleUntil("the main screen", () -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && TagMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(splash.isFinishing());
    }

    /**
     * The server's hit records are counted by the length of the "hits" array at BASEURLADS +
     * "hits". Network or JSON errors are thrown, so callers compare counts before and after rather
     * than absolute values.
     */
    private static int hits() throws Exception {
        return new JSONObject(httpGet(APICall.BASEURLADS + "hits")).getJSONArray("hits").length();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the started
     * activities in order and return null once none are left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashStoresTheServersSettingsAndEndsInTheMainScreen() throws Exception {
        TagSplashActivity splash = startSplash();
        awaitMainScreen(splash);
        // Only the app-open id is waited for. The asserts below run at once, so they rely on the
        // other settings being stored by the time this one is.
        idleUntil("the stored settings", () -> UtilSharePref.getString(UtilSharePref.ADMOB_APP_OPEN).endsWith("/2000000007"));
        assertEquals("ca-app-pub-1111111111111111/2000000002", UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));
        assertEquals("ca-app-pub-1111111111111111/2000000005", UtilSharePref.getString(UtilSharePref.ADMOB_NATIVE_ID));
        assertEquals("FB_PLACEMENT_3", UtilSharePref.getString(UtilSharePref.FB_BANNER_ID));
        assertEquals("18", UtilSharePref.getString(UtilSharePref.APP_VERSION));
        assertEquals(APP_LINK, UtilSharePref.getString(UtilSharePref.APP_LINK));
        assertEquals("https://apps.example/more", UtilSharePref.getString(UtilSharePref.MORE_APP));
        assertEquals("https://apps.example/privacy", UtilSharePref.getString(UtilSharePref.PRIVACY_POLICY));
    }

    @Test
    public void firstStartStoresDefaultIdsAndReachesMainWithTheServerDown() throws Exception {
        // Port 9 on loopback refuses the connection, so the settings request fails.
        APICall.BASEURLADS = "http://127.0.0.1:9/";
        TagSplashActivity splash = startSplash();
        // The bundled resource ids are already stored when setup returns, before the request has
        // been answered.
        assertEquals(splash.getString(R.string.interstitial_ad_id), UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));
        assertEquals(splash.getString(R.string.admob_ad_app_open), UtilSharePref.getString(UtilSharePref.ADMOB_APP_OPEN));
        View skip = splash.findViewById(R.id.skipButton);
        assertEquals(View.GONE, skip.getVisibility());
        awaitMainScreen(splash);
        // An empty SPONSERVALUE marks that the failure path has run, so the id checked next is the
        // one left after the failure.
        idleUntil("the failed request", () -> UtilSharePref.getString(UtilSharePref.SPONSERVALUE).isEmpty());
        assertEquals(splash.getString(R.string.interstitial_ad_id), UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));

        // This discards the main-screen start that awaitMainScreen only peeked at, so the next
        // call returns what the skip button starts.
        nextStarted(splash);
        // idleFor advances the main looper clock and runs the delayed tasks, after which the skip
        // button must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(TagMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Settings kept from an earlier start give way to the defaults when the request fails again.
        UtilSharePref.setString(UtilSharePref.ADMOB_INTRESTIAL_ID, "ca-app-pub-1111111111111111/2000000002");
        // A second splash starts against the same failing URL. The first splash is used below only
        // to look up the resource string.
        startSplash();
        idleUntil("the default ids", () -> splash.getString(R.string.interstitial_ad_id)
                .equals(UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID)));
    }

    @Test
    public void offlineSplashOpensMainAtOnceAndShowsTheInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing all networks and the active network info makes the app see no connection.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TagSplashActivity splash = startSplash();
        // Offline, the main screen is queued during setup itself, with no wait, and the splash is
        // already finishing.
        assertEquals(TagMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The settings button dismisses the internet dialog and opens the wireless settings
        // screen.
        dialog.findViewById(R.id.btnSetting).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(splash).getAction());
    }

    @Test
    public void houseAdsShowTheServersAdsAndATapCountsAHit() throws Exception {
        TagMainActivity activity = Robolectric.buildActivity(TagMainActivity.class).setup().get();
        CustomAdsClass.loadAdsSettings(activity);
        // The stored settings are ready once SPONSERVALUE holds a JSON object, shown by its
        // leading "{".
        idleUntil("the stored settings", () -> UtilSharePref.getString(UtilSharePref.SPONSERVALUE).startsWith("{"));
        // The three frames are attached to the activity's content so the ad loaders inflate into
        // views that are part of a window.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout banner = new FrameLayout(activity);
        FrameLayout nativeAd = new FrameLayout(activity);
        FrameLayout offers = new FrameLayout(activity);
        content.addView(banner);
        content.addView(nativeAd);
        content.addView(offers);

        new AllInOneAdsUtils(activity).loadAdInto(banner);
        CustomAdsClass.loadNativeAds(activity, nativeAd);
        CustomAdsClass.loadOfferHorizontalAds(activity, offers);
        // Idling runs the posted UI work, so the recycler's rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView bannerTitle = banner.findViewById(R.id.ads_apps_title);
        assertTrue(HOUSE_ADS.contains(bannerTitle.getText().toString()));
        assertTrue(HOUSE_ADS.contains(((TextView) nativeAd.findViewById(R.id.ads_apps_title)).getText().toString()));
        RecyclerView strip = offers.findViewById(R.id.recycler_view);
        // The offers strip holds all three ads, in the server's order, with "Cebuano Dictionary"
        // first.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Cebuano Dictionary", ((TextView) strip.getChildAt(0).findViewById(R.id.ads_apps_title)).getText());

        // The count is taken before the taps, so only the hits from the two taps below are
        // measured.
        int before = hits();
        // Tapping the second offer opens its own link with ACTION_VIEW.
        strip.getChildAt(1).performClick();
        Intent opened = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://learn-filipino.example/", opened.getDataString());
        bannerTitle.performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
        // Hits reach the server asynchronously, so the count is polled. A failed fetch counts as
        // not yet done instead of failing the test.
        idleUntil("two hits on the server", () -> {
            try {
                return hits() == before + 2;
            } catch (Exception e) {
                return false;
            }
        });

        // The full-screen ad is its own activity. The test builds it from the queued intent to
        // check its title and that the close button finishes it.
        CustomAdsClass.loadFullScreenAds(activity);
        Intent fullScreen = nextStarted(activity);
        assertEquals(CustomAdsFullScreenActivity.class.getName(), fullScreen.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(CustomAdsFullScreenActivity.class, fullScreen).setup().get();
        assertTrue(HOUSE_ADS.contains(((TextView) ad.findViewById(R.id.ads_apps_title)).getText().toString()));
        ad.findViewById(R.id.iv_close).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialog() {
        // TagDetailActivity needs a "word" extra, so it is given a ListItem.
        Activity activity = Robolectric.buildActivity(TagDetailActivity.class,
                new Intent().putExtra("word", new com.zentavan.tagalogdictionary.model.ListItem("cat", "pusa", "1"))).setup().get();
        // A stored version of "18" brings no dialog, while "19" below brings the update dialog.
        UtilSharePref.setString(UtilSharePref.APP_VERSION, "18");
        CustomAdsClass.checkVersionCode(activity);
        assertNull(ShadowDialog.getLatestDialog());

        UtilSharePref.setString(UtilSharePref.APP_VERSION, "19");
        UtilSharePref.setString(UtilSharePref.APP_LINK, APP_LINK);
        CustomAdsClass.checkVersionCode(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.tv_des).contains(activity.getString(R.string.app_name)));
        // The dialog's button opens the stored APP_LINK.
        dialog.findViewById(R.id.btnSetting).performClick();
        assertEquals(APP_LINK, nextStarted(activity).getDataString());
    }

    @Test
    public void everyFifteenthCheckAsksForARatingAndAHighOneOpensTheAppLink() {
        Activity activity = Robolectric.buildActivity(TagMainActivity.class).setup().get();
        UtilSharePref.setString(UtilSharePref.APP_LINK, APP_LINK);
        // With the counter at 13 the first call shows nothing. The second call, made at 14, shows
        // the popup and resets the counter to 0.
        UtilSharePref.setInt(UtilSharePref.RATE_COUNTER, 13);
        CustomAdsClass.checkFeedback(activity);
        assertNull(ShadowDialog.getLatestDialog());
        CustomAdsClass.checkFeedback(activity);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(0, UtilSharePref.getInt(UtilSharePref.RATE_COUNTER));
        ((RatingBar) popup.findViewById(R.id.rating)).setRating(4);
        popup.findViewById(R.id.send).performClick();
        assertNull(nextStarted(activity));

        // Setting the counter to 14 again makes a single call show the popup.
        UtilSharePref.setInt(UtilSharePref.RATE_COUNTER, 14);
        CustomAdsClass.checkFeedback(activity);
        popup = ShadowDialog.getLatestDialog();
        ((RatingBar) popup.findViewById(R.id.rating)).setRating(5);
        popup.findViewById(R.id.send).performClick();
        assertEquals(APP_LINK, nextStarted(activity).getDataString());
    }

    @Test
    public void fullScreenAdBlocksBackAndSkipUntilTheCountdownEnds() throws Exception {
        FullScreenHolderActivity activity = Robolectric.buildActivity(FullScreenHolderActivity.class).setup().get();
        // While the countdown runs, both the back key and the skip button are ignored.
        activity.countdown = 2;
        activity.onBackPressed();
        activity.findViewById(R.id.cdskip).performClick();
        assertFalse(activity.isFinishing());
        TextView countdownText = activity.findViewById(R.id.countdowntxt);
        // The text turns to " X " when the countdown ends. Only then does back finish the
        // activity.
        idleUntil("the end of the countdown", () -> " X ".equals(countdownText.getText().toString()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenManagerAsksForAnAdWhenTheAppComesToTheForeground() {
        // The run keeps one ProcessLifecycleOwner for all tests; a new process has no activity started yet.
        ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Zeroed counters and the pause and stop flags set make the shared owner act like a
        // process in the background. The next activity start then produces a fresh ON_START.
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The log is cleared so that only this test's AppOpenManager messages are read.
        ShadowLog.clear();
        Robolectric.buildActivity(TagMainActivity.class).setup();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            messages.add(item.msg);
        }
        // AppOpenManager first logs that it cannot show an ad and then logs "onStart".
        assertEquals(Arrays.asList("Can not show ad.", "onStart"), messages.subList(0, 2));
    }

    @Test
    public void facebookPlacementsAreReadFromTheirJson() {
        // setDataFromStr parses the JSON and also copies the three placements into AppConfig's
        // static fields.
        Facebook facebook = Facebook.setDataFromStr("{\"BANNER\":\"b1\",\"INTERSTITIAL\":\"i1\",\"NATIVEBANNER\":\"n1\"}");
        assertEquals("b1", facebook.getBANNER());
        assertEquals("b1", AppConfig.facebookPlacementOne);
        assertEquals("i1", AppConfig.facebookPlacementTwo);
        assertEquals("n1", AppConfig.facebookPlacementThree);
        // An empty string gives an object with a null banner and leaves the AppConfig values from
        // the last successful parse in place.
        assertNull(Facebook.setDataFromStr("").getBANNER());
        assertEquals("b1", AppConfig.facebookPlacementOne);
    }
}
