/*
 * Counts app starts in a private preferences file and, once the count reaches STARTS_UNTIL_PROMPT,
 * shows a three-button dialog asking the player to rate the app. Both methods read the same file
 * and keys, and only onStart raises the count that showRateDialogIfNeeded checks. Rate and No set
 * a flag that ends all later prompts. Later puts the count back to zero, so the prompt returns
 * after as many starts again.
 */
package com.selravo.tapme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.R;

/**
 * Asks the player to rate the app once the main screen has started often enough
 */
public class AppRater {

    /**
     * Number of starts before the rating is asked for
     */
    public static final int STARTS_UNTIL_PROMPT = 5;

    /**
     * Name of the preferences file holding both the start count and the don't-ask flag.
     */
    private static final String TAPME_RATER = "TAPME_RATER";
    private static final String STARTS = "STARTS";
    private static final String DONT_ASK = "DONT_ASK";

    /**
     * A missing count reads as 0, so the first call stores 1. commit writes synchronously, so a
     * read straight after sees the new value.
     */
    public static void onStart(Context ctx) {
        SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_RATER, Context.MODE_PRIVATE);
        sharedPrefs.edit().putInt(STARTS, sharedPrefs.getInt(STARTS, 0) + 1).commit();
    }

    public static void showRateDialogIfNeeded(final Context ctx) {
        final SharedPreferences sharedPrefs = ctx.getSharedPreferences(TAPME_RATER, Context.MODE_PRIVATE);
        // With no button ever pressed, four starts give 4 < 5 and no dialog, while the fifth gives
        // 5 and shows it. Dismissing the dialog without a button changes nothing, so every later
        // start shows it again.
        if (sharedPrefs.getBoolean(DONT_ASK, false) || sharedPrefs.getInt(STARTS, 0) < STARTS_UNTIL_PROMPT) {
            return;
        }
        new MaterialDialog.Builder(ctx)
                .title(R.string.app_name)
                .content(R.string.rate_message)
                .positiveText(R.string.rate)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The flag is stored before rate is called, so no later start prompts
                        // again, whatever rate does.
                        sharedPrefs.edit().putBoolean(DONT_ASK, true).commit();
                        InfosWrapper.rate(ctx);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The count is reset rather than flagged, so the prompt comes back after
                        // STARTS_UNTIL_PROMPT more starts.
                        sharedPrefs.edit().putInt(STARTS, 0).commit();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Sets the same flag as rating, which ends the prompt for good.
                        sharedPrefs.edit().putBoolean(DONT_ASK, true).commit();
                    }
                })
                .show();
    }
}
