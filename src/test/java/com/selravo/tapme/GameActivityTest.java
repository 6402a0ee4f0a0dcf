/*
 * Plays games through the UI on Robolectric's virtual clock. It checks how taps are counted and
 * shown, when the end dialog appears, and the 3-second guard on that dialog's buttons. It also
 * checks that a score reaches the server or is queued when refused or offline, and sharing with
 * the storage permission granted or denied.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.activities.GameActivity;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.model.Score;
import com.selravo.tapme.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends AppTest {

    private GameActivity game;

    /** Opens the game from the main screen's button, taps it taps times and plays until the end */
    private MaterialDialog play(int button, Mode mode, int taps) {
        MainActivity main = startApp().get();
        tap(main.findViewById(button));
        game = follow(main, GameActivity.class);
        assertEquals(mode, game.getIntent().getSerializableExtra(Mode.PARAM));
        // The first tap starts the game and scores nothing, so n taps give a score of n - 1; for
        // example, 4 taps show "Score: 3".
        for (int i = 0; i < taps; i++) {
            tap(game.findViewById(R.id.button_game));
        }
        // The timer still shows the full length, because tapping does not move the virtual clock.
        assertEquals("Time: " + mode.time, text(R.id.time));
        assertEquals("Score: " + (taps - 1), text(R.id.score));
        String end = game.getString(R.string.game_ended).replace("#val#", "" + (taps - 1));
        // For a 30 s game the clock goes to 29500 ms with no dialog, then on to 30500 ms, past the
        // end, where the dialog must be shown.
        sleep(mode.time * 1000 - 500);
        assertNull(dialogWith(end));
        sleep(1000);
        assertEquals(game.getString(R.string.msg_end), text(R.id.msg));
        return dialogWith(end);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** The end dialog's buttons wait 3 s of the wall clock */
    private static void waitOutTheDelay() {
        try {
            // Real time must pass, because the virtual clock does not govern the dialog's button
            // delay; 3100 ms is just past 3 s.
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thirtySecondGameCountsTapsThenItsEndDialogRestartsAfterThreeSeconds() {
        MaterialDialog end = play(R.id.button_30, Mode._30, 4);
        // A press inside the guard is ignored: the dialog stays open and the end message stays.
        end.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(end.isShowing());
        assertEquals(game.getString(R.string.msg_end), text(R.id.msg));
        waitOutTheDelay();
        // After the delay, the same button closes the dialog and resets the screen to its start
        // message and an empty score.
        end.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertFalse(end.isShowing());
        assertEquals(game.getString(R.string.msg_start), text(R.id.msg));
        assertEquals("", text(R.id.score));
    }

    @Test
    public void sixtySecondGameLastsSixtySeconds() {
        // The helper requires no dialog at 59.5 s and a dialog at 60.5 s.
        assertNotNull(play(R.id.button_60, Mode._60, 2));
    }

    @Test
    public void scoreReachesTheServerAndABestShowsTheToast() {
        // 8 taps give a score of 7, which must be a new best on a fresh server and must then
        // appear in the server's 30 s list.
        play(R.id.button_30, Mode._30, 8);
        waitFor(() -> ShadowToast.showedToast(game.getString(R.string.new_best_score)));
        assertTrue(ask("rquest=getscores&id=x&mode=30s&limit=5")
                .contains("{\"id\":\"" + Utils.tapmeUniqueId(game) + "\",\"score\":7}"));
    }

    @Test
    public void refusedByTheServerOrOfflineTheScoreIsQueued() throws IOException {
        // Every request now gets a 500 reply, so the score of 3 from 4 taps is queued.
        serverReplies(SERVER_ERROR);
        play(R.id.button_30, Mode._30, 4);
        waitFor(() -> !Utils.scoresToSend(game).isEmpty());

        // Offline, the score of 2 is queued without any request. The queue keeps insertion order,
        // so 3 comes first and 2 second.
        goOffline();
        play(R.id.button_30, Mode._30, 3);
        List<Score> queued = Utils.scoresToSend(game);
        assertEquals(2, queued.size());
        assertEquals(3, queued.get(0).score);
        assertEquals(2, queued.get(1).score);
        assertEquals("30s", queued.get(1).mode);
    }

    @Test
    public void shareWithThePermissionSendsThePictureAndTheScore() {
        // The permission is granted before playing, so the share goes ahead; 6 taps give the 5 in
        // the share text.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaterialDialog end = play(R.id.button_30, Mode._30, 6);
        waitOutTheDelay();
        end.getActionButton(DialogAction.POSITIVE).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The shared picture must exist as a file at the given path.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        assertEquals(game.getString(R.string.share_content).replace("#val#", "5"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithThePermissionRefusedTellsSo() {
        MaterialDialog end = play(R.id.button_30, Mode._30, 2);
        waitOutTheDelay();
        end.getActionButton(DialogAction.POSITIVE).performClick();
        // With no permission granted, the activity requests it, and the test then answers the
        // request as denied.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(game.getString(R.string.msg_permission_ko), snackbar(game));
    }
}
