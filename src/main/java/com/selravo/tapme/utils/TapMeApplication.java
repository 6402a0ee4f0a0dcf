/*
 * Loads the bold font from the assets once, when the process starts, into a static field that
 * screens read. It also creates one analytics tracker per TrackerName on first request and caches
 * it in a map.
 */
package com.selravo.tapme.utils;

import android.app.Application;
import android.graphics.Typeface;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class: loads the custom font and holds the analytics trackers
 */
public class TapMeApplication extends Application {

    public static Typeface CUSTOM_TYPEFACE;

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        CUSTOM_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans-Bold.ttf");
    }

    /**
     * Synchronized, so two threads cannot both create a tracker for the same name. The first call
     * creates it, and later calls return the cached instance.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID"));
        }
        return trackers.get(trackerName);
    }
}
