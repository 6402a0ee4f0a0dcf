package com.selravo.tapme.activities;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selravo.tapme.utils.TapMeApplication;
import com.selravo.tapme.utils.UtilAds;
import com.selravo.tapme.utils.Utils;

/**
 * AdManagerHelper class
 * This class manages admod requests and statisticts request
 */
public class AdManagerHelper {

    private Context context;
    private String screenName;

    public AdManagerHelper(Context context, String screenName) {
        this.context = context;
        this.screenName = screenName;
    }

    public Context getContext() {
        return context;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * The shared ad is replaced only when it is absent or not yet loaded, so a ready ad survives a
     * new screen configuring its own.
     */
    private void setInterstitialAd(InterstitialAd i) {
        // Manage a singleton of the ad
        if (UtilAds.INTERSTITIAL_AD == null || !UtilAds.INTERSTITIAL_AD.isLoaded()) {
            UtilAds.INTERSTITIAL_AD = i;
        }
    }

    private InterstitialAd getInterstitialAd() {
        return UtilAds.INTERSTITIAL_AD;
    }

    // Load an Interstitial Ad
    protected void loadInterstitialAd() {
        Context context = getContext();

        if (context != null) {
            // Create new request
            AdRequest adRequest = new AdRequest.Builder().build();
            getInterstitialAd().loadAd(adRequest);
        }
    }

    protected void configureInterstitialAd() {
        Context context = getContext();

        if (context != null) {
            // Passes false here, while resetInterstitialAd() passes true.
            UtilAds.init(getContext(), false);

            // Configure Interstitial Ad
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            setInterstitialAd(interstitialAd);
        }
    }

    protected void resetAndLoadInterstitialAd() {
        resetInterstitialAd();
        loadInterstitialAd();
    }

    protected void resetInterstitialAd() {
        UtilAds.init(getContext(), true);
    }

    // Entry point to manage the display of the Interstitial Ad
    protected void manageInterstitialAd() {
        manageInterstitialAd(true);
    }

    /**
     * Every call counts toward the display rule, even when nothing is shown. With load false the
     * ad is never shown, only preloaded.
     */
    protected void manageInterstitialAd(boolean load) {
        Context context = getContext();

        if (context != null) {
            // Increase the counter avery time we enter here
            UtilAds.incCounter(context);
            InterstitialAd interstitialAd = getInterstitialAd();

            // The ad is shown only when the rule allows it, load is true, the network is up and
            // the ad has finished loading.
            if (UtilAds.mustBeDisplayed(context) && load) {
                // If the ad must be displayed and would be loaded, we check if the Internet is connected
                if (Utils.isConnected(context)) {
                    // Check if the ad is ready to be displayed
                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            // If yes, display ad
                            interstitialAd.show();
                            // and reset & load new one
                            resetAndLoadInterstitialAd();
                        } else {
                            // if no, load
                            loadInterstitialAd();
                        }
                    }
                }
            }
            // Load a new one if the Ad is not loaded and displayed
            if (interstitialAd != null) {
                if (!interstitialAd.isLoaded()) {
                    loadInterstitialAd();
                }
            }
        }
    }

    // Send the screen view to analytics
    protected void sendScreenView(Activity context) {
        Tracker t = ((TapMeApplication) context.getApplication()).getTracker(TapMeApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getScreenName());
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
