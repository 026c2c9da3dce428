// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served): an empty frame whose
// loadAd answers no fill through its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            LoadAdError.postToMain(() -> adListener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
