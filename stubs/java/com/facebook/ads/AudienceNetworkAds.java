/*
 * Stand-in for the ad service's client (com.facebook.ads), which is not rebuilt here: it only lets
 * the app's code run. It fetches no ad.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty here, unlike the real SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }

    /**
     * No ad runs in a process of its own here.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
