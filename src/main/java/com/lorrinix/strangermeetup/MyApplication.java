/*
 * Runs once per process before any activity. It starts OneSignal, with notifications still shown
 * while the app is in the foreground, and initializes Audience Network. It also holds the ad
 * placement ids and store link, plus two static fields that every RecyclerViewAdapter shares to
 * pace interstitial ads.
 */
package com.lorrinix.strangermeetup;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    public static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    public static final String NATIVE_AD_PLACEMENT_ID = "YOUR_NATIVE_AD_PLACEMENT_ID";
    public static final String INTERSTIONAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.lorrinix.strangermeetup";
    /**
     * Counts item taps since the last interstitial; it is shared across all adapters.
     */
    public static int count = 0;
    /**
     * True while an interstitial request is pending; taps are ignored during that time.
     */
    public static boolean isAdLoading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

    }

}
