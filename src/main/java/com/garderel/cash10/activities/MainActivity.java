/*
 * Lists the panel's recent posts and requests one interstitial ad at startup, which other code can
 * show through the static app reference.
 */
package com.garderel.cash10.activities;

import android.os.Bundle;

import com.garderel.cash10.utils.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActivityVideoList {

    /**
     * Set in each onCreate to the newest instance; null until one is created.
     */
    public static MainActivity app;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Config.interstitial_id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        loadVideos("http://panel.example/server//api/get_recent_posts/");
    }

    public void showInterstitialAd() {
        // Does nothing while the ad is still loading or has failed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
