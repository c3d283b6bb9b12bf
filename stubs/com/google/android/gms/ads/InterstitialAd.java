package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial (there is no ad network here): an ad is always
 * loaded, and showing it only logs that it was shown.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        // Always true; the real one is false until an ad loads.
        return true;
    }

    public void show() {
        Log.i("InterstitialAd", "Interstitial shown");
    }
}
