package com.selravo.tapme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.selravo.tapme.R;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.model.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Utility class :
 *   - to dismiss a dialog throw an exception
 *   - to store and to retrieve local scores
 *   - to store and to retrieve a unique id for the user
 *   - to get a formatted date or time
 *   - to convert dp to pixel or pixel to dp
 *   - to generate fast random
 *   - to check if there is an Internet connection
 *   - to show a snackbar
 *   - to store / get username
 */
public class Utils {

    public static final String SHARE_TMP_DIRECTORY = "tapme";
    public static final String SHARE_DIRECTORY = SHARE_TMP_DIRECTORY+"/share";
    public static final String SHARE_FILENAME = "myscore.png";
    public static final String INTENT_SHARE = "Share";
    public static final String SCORE = "score";
    public static final String ATTACH_TYPE = "image/png";
    public static final String PATH_FOR_BITMAP = "pathForBitmap";
    public static final long DELAY_TIME = 3000L;

    /**
     * Tapme storage
     */
    private static final String TAPME_UNIQUE_ID = "TAPME_UNIQUE_ID";
    private static final String TAPME_SCORES_TO_SEND = "TAPME_SCORES_TO_SEND";
    private static final String TAPME_USERNAME = "TAPME_USERNAME";
    private static final String TAPME_SENDUSERNAME = "TAPME_SENDUSERNAME";

    private static String uniqueID = null;

    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    public static final Random RANDOM = new Random();

    /**
     * Dismiss the dialog
     * @param dlg the dialog
     */
    public static void dismissDialog(Dialog dlg) {
        try {
            dlg.dismiss();
        } catch (Exception e) {
            // already dismissed or never shown !
        }
    }

    /**
     * Store username
     * @param ctx Context
     * @param username the latest username specified by user
     */
    public static void storeUsername(Context ctx, String username) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
        sharedPrefs.edit().putString(TAPME_USERNAME, username).commit();
    }

    /**
     * Get the username
     * @param ctx Context
     * @return the latest username specified by user
     */
    public static String getUsername(Context ctx) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
        return sharedPrefs.getString(TAPME_USERNAME, "");
    }

    /**
     * Store value if the username must be sent to the server
     * @param ctx Context
     * @param val true or false
     */
    public static void mustSendUsername(Context ctx, boolean val) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
        sharedPrefs.edit().putBoolean(TAPME_SENDUSERNAME, val).commit();
    }

    /**
     * Check if the username must be sent to the server
     * @param ctx Context
     * @return true for sending and false
     */
    public static boolean isUsernameMustBeSent(Context ctx) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(TAPME_SENDUSERNAME, false);
    }

    /**
     * Add latest score to send
     *
     * @param ctx   Context
     * @param score the score to send
     * @param mode  the mode
     * @param date  the date
     */
    public static synchronized void addScoreToSend(Context ctx, int score, Mode mode, String date) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);

        String val = sharedPrefs.getString(TAPME_SCORES_TO_SEND, null);
        String scoreStr = score + "@@" + mode.lbl + "@@" + date + "!!";

        if (val != null) {
            val = val + "!!" + scoreStr;
        } else {
            val = scoreStr;
        }

        sharedPrefs.edit().putString(TAPME_SCORES_TO_SEND, val).commit();
    }

    /**
     * Get all scores to send
     *
     * @param ctx Context
     * @return the list of scores to send
     */
    public static List<Score> scoresToSend(Context ctx) {

        List<Score> result = new ArrayList<Score>();

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);

        String val = sharedPrefs.getString(TAPME_SCORES_TO_SEND, null);

        if (val != null) {
            String[] valTmp = val.split("!!");

            for (String tmp : valTmp) {
                String[] values = tmp.split("@@");

                if (values.length == 3) {
                    Score score = new Score(Integer.parseInt(values[0]), values[1], values[2]);
                    result.add(score);
                }
            }
        }

        return result;
    }

    /**
     * Remove scores to send
     *
     * @param ctx Context
     */
    public static void removeScoresToSend(Context ctx) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
        sharedPrefs.edit().remove(TAPME_SCORES_TO_SEND).commit();
    }

    /**
     * Generate unique sired value
     *
     * @param ctx Context
     * @return a unique ID value
     */
    public static String tapmeUniqueId(Context ctx) {

        if (uniqueID == null) {
            SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(TAPME_UNIQUE_ID, null);

            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(TAPME_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }

        return uniqueID;
    }

    /**
     * Formatted current date
     */
    public static String currentDateFormatted() {
        return DATE_FORMATTER.format(new Date());
    }

    /**
     * Convert dp to px
     * @param ctx Context
     * @return float value in pixels
     */
    public static float convertDpToPixel(float dp, Context ctx){
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Convert px to dp
     * @param ctx Context
     * @return float value in dp
     */
    public static float convertPixelsToDp(float px, Context ctx){
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * Generate fast random number
     */
    public static int nextInt(int max) {
        return RANDOM.nextInt(max);
    }

    /**
     * Check if there is an Internet connection
     * @param ctx Context
     */
    public static boolean isConnected(Context ctx) {

        ConnectivityManager cm =
                (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Show the snackbar
     * @param msg the message to show
     * @param duration the duration for displaying (Snackbar.LENGTH_LONG, Snackbar.LENGTH_SHORT)
     */
    public static void showSnackbar(View targetLayout, int msg, int duration) {
        targetLayout.bringToFront();
        final Snackbar snack = Snackbar.make(targetLayout, msg, duration);
        TextView tv = snack.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snack.show();
    }
}
