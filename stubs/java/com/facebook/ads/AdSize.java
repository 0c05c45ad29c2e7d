/*
 * Stand-in for the ad service's client (com.facebook.ads), which is not rebuilt here: it only lets
 * the app's code run. It fetches no ad.
 */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /**
     * The banner's height in dp.
     */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
