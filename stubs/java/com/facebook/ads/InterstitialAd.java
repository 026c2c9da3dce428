// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not served): never loaded.
package com.facebook.ads;

public class InterstitialAd {
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
