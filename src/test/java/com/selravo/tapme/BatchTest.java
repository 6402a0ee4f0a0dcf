/*
 * Checks that an app start hands the queued scores and a flagged name to the server, and that a
 * score whose send fails goes back into the queue with its value, mode label and date unchanged.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selravo.tapme.model.Mode;
import com.selravo.tapme.model.Score;
import com.selravo.tapme.utils.Utils;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

public class BatchTest extends AppTest {

    @Test
    public void nextStartSendsTheQueuedScoresAndTheFlaggedName() {
        String id = Utils.tapmeUniqueId(app);
        Utils.addScoreToSend(app, 42, Mode._60, "2026-12-17_10-00-00");
        Utils.addScoreToSend(app, 17, Mode.RANDOM, "2026-12-17_10-05-00");
        Utils.storeUsername(app, "Bobby");
        Utils.mustSendUsername(app, true);

        startApp();
        // The flag clears only after the server answers "OK" to the name, which happens
        // asynchronously.
        waitFor(() -> !Utils.isUsernameMustBeSent(app));
        // The queue is empty by now, because it is cleared before the sends begin.
        assertTrue(Utils.scoresToSend(app).isEmpty());
        // Polled, because each score arrives in its own asynchronous request; the server then
        // lists it under the name that was sent.
        waitFor(() -> ask("rquest=getscores&id=" + id + "&mode=60s&limit=5").contains("{\"id\":\"Bobby\",\"score\":42}"));
        waitFor(() -> ask("rquest=getscores&id=" + id + "&mode=RANDOM&limit=5").contains("{\"id\":\"Bobby\",\"score\":17}"));
    }

    @Test
    public void aScoreWhoseSendingFailsIsQueuedAgain() throws IOException {
        // Takes a free port and closes it at once, then points the proxy port there, so the app's
        // requests find no listener and fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Utils.addScoreToSend(app, 42, Mode._60, "2026-12-17_10-00-00");

        startApp();
        // The re-queue happens in the failure callback on another thread, so the test waits for
        // it.
        waitFor(() -> !Utils.scoresToSend(app).isEmpty());
        List<Score> queued = Utils.scoresToSend(app);
        assertEquals(1, queued.size());
        assertEquals(42, queued.get(0).score);
        assertEquals("60s", queued.get(0).mode);
        assertEquals("2026-12-17_10-00-00", queued.get(0).date);
    }
}
