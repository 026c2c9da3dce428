/*
 * Sets up process-wide state when the app starts: it creates the dictionary database helper,
 * initializes OneSignal, caches the app Resources in a static field and builds the app-open
 * manager. It then copies four strings returned by native methods into static fields of APICall
 * and AppConfig. Only after that does it initialize shared preferences with this instance.
 */
package com.zentavan.tagalogdictionary;

import android.app.Application;
import android.content.res.Resources;

import com.zentavan.tagalogdictionary.customads.APICall;
import com.zentavan.tagalogdictionary.customads.UtilSharePref;
import com.zentavan.tagalogdictionary.db.DictionaryDbHelper;
import com.zentavan.tagalogdictionary.utils.AppOpenManager;
import com.zentavan.tagalogdictionary.utils.AppConfig;
import com.onesignal.OneSignal;

public class TagTranslatorApp extends Application {

    private static TagTranslatorApp instance;
    DictionaryDbHelper database;
    public static final String TAG = TagTranslatorApp.class.getSimpleName();

    public static Resources resources;

    public DictionaryDbHelper getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is static, so this sets it for the whole process; it must come before prefInit,
        // which receives it.
        this.instance = this;
        database = new DictionaryDbHelper(this);
        OneSignal.initWithContext(this);
        resources=getResources();

        appOpenManager = new AppOpenManager(this);

        // Endpoints and API keys are supplied by the native library
        APICall.BASEURLADS=getADSBASEURL();
        APICall.GOOGLEURL=getGoogleTranslate();
        AppConfig.yandexKeyPrimary=getYandexAPIKEY1();
        AppConfig.yandexKeySecondary=getYandexAPIKEY2();
        UtilSharePref.prefInit(instance);

    }
    static {
        // Runs once when the class is initialized, before onCreate, so the native getters are
        // bound by the time onCreate calls them.
        System.loadLibrary("native-lib");
    }
    public native String getADSBASEURL();
    public native String getGoogleTranslate();
    public native String getYandexAPIKEY1();
    public native String getYandexAPIKEY2();


    private static AppOpenManager appOpenManager;


}
