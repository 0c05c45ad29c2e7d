/*
 * Stand-in for the ad service's client (com.facebook.ads), which is not rebuilt here: it only lets
 * the app's code run. It fetches no ad.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
