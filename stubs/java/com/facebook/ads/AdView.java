/*
 * Stand-in for the ad service's client (com.facebook.ads), which is not rebuilt here: it only lets
 * the app's code run. It fetches no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain grey placeholder banner of the size's height.
 */
public class AdView extends View {
    private final int heightPixels;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        heightPixels = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightPixels, MeasureSpec.EXACTLY));
    }

    /**
     * Does nothing here, unlike the Audience Network AdView, which requests a banner from the
     * network.
     */
    public void loadAd() {
    }

    /**
     * Releases the banner: it leaves the layout that holds it.
     */
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
