/*
 * Checks that the scores menu opens the details screen for each mode, in Mode's order, and also
 * opens the preferences. Details list the server's top scores best first, showing a username where
 * one was sent and otherwise the id cut to ten characters, and unused rows are hidden. Three
 * further cases are covered: an empty result ends in a snackbar, a cut-off reply ends the loading,
 * and the offline case shows a no-network snackbar.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.activities.PrefsActivity;
import com.selravo.tapme.activities.ScoresActivity;
import com.selravo.tapme.activities.ScoresDetailsActivity;
import com.selravo.tapme.model.Mode;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScoresActivityTest extends AppTest {

    private ScoresActivity openScores() {
        MainActivity main = startApp().get();
        tap(main.findViewById(R.id.button_scores));
        return follow(main, ScoresActivity.class);
    }

    private ScoresDetailsActivity openDetails(int button) {
        ScoresActivity scores = openScores();
        tap(scores.findViewById(button));
        return follow(scores, ScoresDetailsActivity.class);
    }

    @Test
    public void menuOpensEachModesScoresAndThePreferences() {
        ScoresActivity scores = openScores();
        int[] buttons = {R.id.button_scores_30, R.id.button_scores_60, R.id.button_scores_random};
        for (int i = 0; i < buttons.length; i++) {
            tap(scores.findViewById(buttons[i]));
            // The 30 s, 60 s and random buttons must match Mode.values() at indices 0, 1 and 2, so
            // this relies on the enum's order.
            assertEquals(Mode.values()[i], follow(scores, ScoresDetailsActivity.class)
                    .getIntent().getSerializableExtra(Mode.PARAM));
        }
        tap(scores.findViewById(R.id.button_prefs));
        follow(scores, PrefsActivity.class);
    }

    @Test
    public void topScoresComeBestFirstWithTheirNames() {
        // Seeds three 60 s scores and one 30 s score; the 30 s score must not appear in the 60 s
        // list.
        ask("rquest=sendscore&id=p1&score=20&mode=60s&date=d");
        ask("rquest=sendscore&id=p2&score=50&mode=60s&date=d");
        ask("rquest=sendscore&id=p3-long-player-id&score=35&mode=60s&date=d");
        ask("rquest=sendscore&id=p4&score=90&mode=30s&date=d");
        // Only p2 gets a username, so only its row shows a name instead of an id.
        ask("rquest=sendusername&id=p2&username=Alice");

        ScoresDetailsActivity details = openDetails(R.id.button_scores_60);
        assertEquals(R.drawable.scores_60,
                shadowOf(((ImageView) details.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        // The loading dialog is opened when the screen opens.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.loading_scores), progress.getContentView().getText().toString());
        TextView third = details.findViewById(R.id.tv_score_3);
        // The rows are filled from an asynchronous reply, so the test waits for the third row,
        // then for the dialog to close.
        waitFor(() -> third.getVisibility() == View.VISIBLE);
        waitFor(() -> !progress.isShowing());
        assertEquals("1.  Alice  50", ((TextView) details.findViewById(R.id.tv_score_1)).getText().toString());
        // The id "p3-long-player-id" is cut to its first ten characters, "p3-long-pl".
        assertEquals("2.  p3-long-pl  35", ((TextView) details.findViewById(R.id.tv_score_2)).getText().toString());
        assertEquals("3.  p1  20", third.getText().toString());
        // Only three 60 s scores exist, so the fourth row is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_score_4).getVisibility());
    }

    @Test
    public void withoutScoresOrWithoutNetworkASnackbarTellsSoAndACutReplyEndsTheLoading() throws IOException {
        ScoresDetailsActivity details = openDetails(R.id.button_scores_random);
        // A fresh server has no random-mode scores, which leads to the no_scores snackbar.
        waitFor(() -> details.getString(R.string.no_scores).equals(snackbar(details)));

        // The reply promises 100 bytes of body but sends fewer and hangs up, so reading it fails;
        // the loading dialog must still close.
        serverReplies("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\"");
        openDetails(R.id.button_scores_60);
        MaterialDialog loading = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // Offline, the no_network snackbar must show at once, with no wait for any reply.
        goOffline();
        ScoresDetailsActivity offline = openDetails(R.id.button_scores_30);
        assertEquals(offline.getString(R.string.no_network), snackbar(offline));
    }
}
