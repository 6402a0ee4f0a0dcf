package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: the real ad service cannot be had here. It carries
 * nothing; a banner or an interstitial that is handed one counts as loaded.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
