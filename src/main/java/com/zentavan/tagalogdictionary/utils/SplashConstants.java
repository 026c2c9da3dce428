/*
 * Shares one key string, splashFlagKey, with any code that stores or reads it.
 */
package com.zentavan.tagalogdictionary.utils;

public class SplashConstants {

    public static String splashFlagKey = "SPLASH_FLAG";

}
