package com.selravo.tapme.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Utility class that holds the interstitial ad and counts the screen visits between two displays
 */
public class UtilAds {

    /**
     * Number of screen visits after which the interstitial ad is displayed
     */
    public static final int DISPLAY_INTERVAL = 5;

    private static final String TAPME_ADS = "TAPME_ADS";
    private static final String COUNTER = "COUNTER";

    public static InterstitialAd INTERSTITIAL_AD;

    /**
     * Start the counter, at zero when reset is true or when none is stored yet
     */
    public static void init(Context ctx, boolean reset) {
        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_ADS, Context.MODE_PRIVATE);
        if (reset || !sharedPrefs.contains(COUNTER)) {
            sharedPrefs.edit().putInt(COUNTER, 0).commit();
        }
    }

    public static void incCounter(Context ctx) {
        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_ADS, Context.MODE_PRIVATE);
        sharedPrefs.edit().putInt(COUNTER, sharedPrefs.getInt(COUNTER, 0) + 1).commit();
    }

    public static boolean mustBeDisplayed(Context ctx) {
        return ctx.getSharedPreferences(TAPME_ADS, Context.MODE_PRIVATE).getInt(COUNTER, 0) >= DISPLAY_INTERVAL;
    }
}
