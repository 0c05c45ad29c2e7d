/*
 * Stand-in for the ad service's client (com.facebook.ads), which is not rebuilt here: it only lets
 * the app's code run. It fetches no ad.
 */
package com.facebook.ads;

/**
 * An ad that a placement asked for.
 */
public interface Ad {
}
