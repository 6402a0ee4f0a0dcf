/*
 * Opens app-store pages and search results through Android intents, trying a store-specific URI
 * scheme first and falling back to an http web page when that start fails. Every method returns
 * without doing anything when the context, or the id or url it needs, is null. Each intent carries
 * FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity, can start it. The methods keep
 * no state and do not depend on each other, and none of the string constants is used inside this
 * class.
 */
package com.selravo.tapme.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Utility class that manages actions to open another apps page in the market
 */
public class UtilInfos {

	public static final String ABOUT_KEY = "about";
	public static final String CONTACT_KEY = "contact";
	public static final String RATE_KEY = "rate";
	public static final String OTHERS_KEY = "others";
	public static final String INTENT_SHARE = "Share";
	public static final String REMOVE_ADS = "remove_ads";

	public static void launchMarketLink(Context ctx, String packageName) {
		if (ctx != null && packageName != null) {
			try {
				Intent googlePlay = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + packageName));
				// Needed because ctx may be an application or service context, where starting an
				// activity outside a new task throws.
				googlePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(googlePlay);
			} catch (Exception e) {
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// market scheme, which brings control here; this second call has no catch, so its
				// exception reaches the caller.
				Intent web = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ packageName));
				web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(web);
			}

		}
	}

	/**
	 * Silences the lint warning about using FLAG_INCLUDE_STOPPED_PACKAGES, which is added only
	 * after the SDK check below.
	 */
	@SuppressLint("InlinedApi")
	public static void launchSamsungLink(Context ctx, String productId) {
		if (ctx != null && productId != null) {
			try {
                Intent samsung = new Intent();
                samsung.setData(Uri.parse("samsungapps://ProductDetail/" + productId));
                // CLEAR_TOP with NEW_TASK brings an existing instance of the target activity
                // forward and closes the activities above it.
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                // HONEYCOMB_MR1 is API level 12, where FLAG_INCLUDE_STOPPED_PACKAGES first exists;
                // older devices get only the two base flags.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
                }
                samsung.addFlags(flags);
                ctx.startActivity(samsung);
            } catch (Exception e) {
                // The web fallback sets the same flag combination as the app intent.
                Intent web = new Intent();
                web.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                        + productId));
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
                }
                web.addFlags(flags);
                ctx.startActivity(web);
            }

		}
	}

    /**
     * Uses the same try-then-web pattern, with both the store URI and the fallback page given as
     * fixed strings.
     */
    public static void launchSlideme(Context ctx, String productId) {
        if (ctx != null && productId != null) {
            try {
                Intent sam = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sam://details?bundleId=YOUR_BUNDLE_ID"));
                sam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(sam);
            } catch (Exception e) {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://slideme.org/application/world-cup-2014"));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(web);
            }

        }
    }

	/**
	 * Passes productId as the p query parameter in both the app URI and the web fallback.
	 */
	public static void launchAmazon(Context ctx, String productId) {
		if (ctx != null && productId != null) {
			try {
                Intent amazon = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("amzn://apps/android?p=" + productId));
                amazon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(amazon);
            } catch (Exception e) {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="
                                + productId));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(web);
            }

		}
	}

	/**
	 * Runs a store search limited to apps by c=apps, with the web search page as fallback; the
	 * query is fixed, so only a context is needed.
	 */
	public static void searchMarketLink(Context ctx) {
		if (ctx != null) {
			try {
				Intent googlePlay = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=Jane+Doe&c=apps"));
				googlePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(googlePlay);
			} catch (Exception e) {
				Intent web = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/search?q=Jane+Doe&c=apps"));
				web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(web);
			}
		}
	}

    /**
     * Opens a fixed seller page instead of a single product, with the same flags and SDK check as
     * launchSamsungLink.
     */
    @SuppressLint("InlinedApi")
    public static void searchSamsungLink(Context ctx) {
        if (ctx != null) {
            try {
                Intent samsung = new Intent();
                samsung.setData(Uri.parse("samsungapps://SellerDetail/YOUR_SELLER_ID"));
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
                }
                samsung.addFlags(flags);
                ctx.startActivity(samsung);
            } catch (Exception e) {
                Intent web = new Intent();
                web.setData(Uri.parse("http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=YOUR_SELLER_ID"));
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    flags |= Intent.FLAG_INCLUDE_STOPPED_PACKAGES;
                }
                web.addFlags(flags);
                ctx.startActivity(web);
            }
        }
    }

    /**
     * Opens a fixed publisher search, falling back to that publisher's web page.
     */
    public static void searchSlideme(Context ctx) {
        if (ctx != null) {
            try {
                Intent sam = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("sam://search?q=pub:janedoe"));
                sam.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(sam);
            } catch (Exception e) {
                Intent web = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://slideme.org/user/janedoe"));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(web);
            }
        }
    }

	/**
	 * Opens a fixed search in the store app, falling back to the web search URL.
	 */
	public static void searchAmazon(Context ctx) {
		if (ctx != null) {
			try {
                Intent amazon = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("amzn://apps/android?s=Jane Doe"));
                amazon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(amazon);
            } catch (Exception e) {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=Jane Doe"));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(web);
            }
		}
	}

	/**
	 * Opens any non-blank url with no fallback and no catch; for example " " trims to "" and
	 * nothing starts, while a full http address goes to whichever app handles it.
	 */
	public static void launchUrl(Context ctx, String url) {
		if (ctx != null && url != null && !"".equals(url.trim())) {
			Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(web);
		}
	}
}
