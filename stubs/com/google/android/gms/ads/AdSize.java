package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes: the real ad service cannot be had here.
 */
public class AdSize {

    /** A full-width banner, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
