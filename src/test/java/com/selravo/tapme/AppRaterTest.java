/*
 * Drives the rating prompt through real app starts. The dialog must be absent on every start
 * before the last one counted and present on that last one. Rate opens the store page and ends the
 * prompt, Later restarts the count, and No ends the prompt.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.utils.AppRater;

import org.junit.Test;

public class AppRaterTest extends AppTest {

    private MainActivity main;
    private String rateMessage;

    /** Starts the app the given number of times; the rating dialog of the last start, or null */
    private MaterialDialog start(int times) {
        // Each pass is a fresh MainActivity start, and every start before the last one must show
        // no rating dialog.
        for (int i = 0; i < times; i++) {
            main = startApp().get();
            rateMessage = main.getString(R.string.rate_message);
            if (i < times - 1) {
                assertNull(dialogWith(rateMessage));
            }
        }
        return dialogWith(rateMessage);
    }

    @Test
    public void afterEnoughStartsRateOpensTheStorePageAndTheDialogComesNoMore() {
        MaterialDialog rate = start(AppRater.STARTS_UNTIL_PROMPT);
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data must be the store page of this app's own package.
        assertEquals("market://details?id=com.selravo.tapme", store.getDataString());
        // One more start shows no dialog, even though the count is now above five.
        assertNull(start(1));
    }

    @Test
    public void laterAsksAgainAfterAsManyStartsNoThanksAsksNoMore() {
        start(AppRater.STARTS_UNTIL_PROMPT).getActionButton(DialogAction.NEUTRAL).performClick();
        // Later reset the count to zero, so the first four of these starts must show nothing and
        // the fifth shows the prompt again.
        MaterialDialog again = start(AppRater.STARTS_UNTIL_PROMPT);
        assertNotNull(again);
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull(start(1));
    }
}
