/*
 * Forwards the rating and more-apps actions to UtilInfos store links for this app's fixed package,
 * and reports fixed store flags.
 */
package com.selravo.tapme.utils;

import android.content.Context;

/**
 * Redirects to the market app
 */
public class InfosWrapper {

    public static void rate(Context context) {
        UtilInfos.launchMarketLink(context, "com.selravo.tapme");
    }

    public static void otherApps(Context context) {
        UtilInfos.searchMarketLink(context);
    }

    /**
     * isGoogle always returns true and isGooglePro always false, so callers get constants rather
     * than a runtime check.
     */
    public static boolean isGoogle() {
        return true;
    }

    public static boolean isGooglePro() {
        return false;
    }
}
