/*
 * Reaches the preferences screen through the main and scores screens and enters names there. A
 * name that is too short is refused with a toast, keeping the dialog open and the stored name
 * empty. A good name is shown, stored, confirmed in a snackbar and sent until the server lists it.
 * When the server refuses the name or the app is offline, the name is still shown and is flagged
 * for sending later.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.activities.PrefsActivity;
import com.selravo.tapme.activities.ScoresActivity;
import com.selravo.tapme.utils.Utils;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrefsActivityTest extends AppTest {

    private PrefsActivity prefs;

    private void openPrefs() {
        MainActivity main = startApp().get();
        tap(main.findViewById(R.id.button_scores));
        ScoresActivity scores = follow(main, ScoresActivity.class);
        tap(scores.findViewById(R.id.button_prefs));
        prefs = follow(scores, PrefsActivity.class);
    }

    private MaterialDialog enterName(String name) {
        tap(prefs.findViewById(R.id.button_name));
        // The latest dialog is the name input that the tap just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private String shownName() {
        return ((TextView) prefs.findViewById(R.id.tv_name_val)).getText().toString();
    }

    @Test
    public void aGoodNameIsShownStoredAndSentAShortOneIsRefused() {
        openPrefs();
        String id = Utils.tapmeUniqueId(prefs);
        // Gives this device a score on the server, so the name can be seen in the score list.
        ask("rquest=sendscore&id=" + id + "&score=12&mode=30s&date=d");
        assertEquals(prefs.getString(R.string.define_name), shownName());

        // A three-letter name is refused.
        MaterialDialog refused = enterName("abc");
        assertTrue(ShadowToast.showedToast(prefs.getString(R.string.msg_name_error)));
        assertTrue(refused.isShowing());
        assertEquals("", Utils.getUsername(prefs));

        MaterialDialog accepted = enterName("Alice Doe");
        assertFalse(accepted.isShowing());
        assertEquals("Alice Doe", shownName());
        assertEquals("Alice Doe", Utils.getUsername(prefs));
        assertEquals(prefs.getString(R.string.username_changed), snackbar(prefs));
        // Polled, because the name is sent asynchronously.
        waitFor(() -> ask("rquest=getscores&id=" + id + "&mode=30s&limit=5").contains("\"Alice Doe\""));
        assertFalse(Utils.isUsernameMustBeSent(prefs));
    }

    @Test
    public void refusedByTheServerOrOfflineTheNameIsFlaggedToSend() throws IOException {
        openPrefs();
        // Set up after the screens are open, so only the name request meets the error reply.
        serverReplies(SERVER_ERROR);
        enterName("Carol");
        waitFor(() -> Utils.isUsernameMustBeSent(prefs));

        // The flag is cleared by hand so the offline case must set it again on its own.
        Utils.mustSendUsername(prefs, false);
        goOffline();
        enterName("Bobby");
        assertEquals("Bobby", shownName());
        assertTrue(Utils.isUsernameMustBeSent(prefs));
    }
}
