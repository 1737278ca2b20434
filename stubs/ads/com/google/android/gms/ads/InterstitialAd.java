// Stand-in for the Google Mobile Ads SDK's interstitial (the SDK is not served): with no ad network here,
// a load never fills, so the ad is never loaded and is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
