/*
 * Sends work left from offline play when a network is available: each queued score goes to the
 * score server, and a username flagged for sending is sent again. The queue is read and emptied
 * before any request goes out, and a score whose send fails goes back in through queueAgain. The
 * username flag is cleared only when the server answers with status "OK"; any other outcome leaves
 * it for a later call. The callbacks run asynchronously, so silentUpdates returns before any
 * reply.
 */
package com.selravo.tapme.utils;

import android.content.Context;

import com.selravo.tapme.model.Mode;
import com.selravo.tapme.model.Score;
import com.selravo.tapme.services.ScoresService;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends, when online, what waits to be sent: the scores of the games played offline and the
 * username whose sending failed
 */
public class Batch {

    public static void silentUpdates(Context context) {
        // The application context is kept because the callbacks run after the caller may be gone.
        final Context ctx = context.getApplicationContext();
        if (!Utils.isConnected(ctx)) {
            return;
        }
        String id = Utils.tapmeUniqueId(ctx);

        List<Score> scores = Utils.scoresToSend(ctx);
        // Emptied before sending, so the only entries left afterwards are re-queued failures. A
        // second call made while requests are in flight finds an empty queue instead of resending
        // the same scores.
        Utils.removeScoresToSend(ctx);
        for (final Score score : scores) {
            ScoresService.sendScore(id, score.score, score.mode, score.date, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    queueAgain(ctx, score);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closed at once because only the status is used, not the body.
                    response.close();
                    // A non-success status, such as 500, is handled like a network error.
                    if (!response.isSuccessful()) {
                        queueAgain(ctx, score);
                    }
                }
            });
        }

        if (Utils.isUsernameMustBeSent(ctx)) {
            ScoresService.sendUsername(id, Utils.getUsername(ctx), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A parse error, a missing body or a missing status lands in the empty catch
                    // and leaves the flag set, as onFailure does.
                    try {
                        if (response.isSuccessful()
                                && "OK".equals(new JSONObject(response.body().string()).getString("status"))) {
                            Utils.mustSendUsername(ctx, false);
                        }
                    } catch (Exception e) {
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private static void queueAgain(Context ctx, Score score) {
        // Score holds its mode as a label string, which fromLbl turns back into a Mode; for
        // example "60s" goes back to Mode._60.
        Utils.addScoreToSend(ctx, score.score, Mode.fromLbl(score.mode), score.date);
    }
}
