// Stand-in for Facebook Audience Network's AdSettings (the SDK is not served).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
