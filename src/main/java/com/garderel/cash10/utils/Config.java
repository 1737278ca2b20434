/*
 * Compile-time AdMob unit ids; MainActivity uses the interstitial one for its ad.
 */
package com.garderel.cash10.utils;

public class Config {

    //AdMob ad unit ids
    public static final String banner_id = "ca-app-pub-0000000000000000/0000000000";
    public static final String interstitial_id = "ca-app-pub-0000000000000000/0000000001";

}
