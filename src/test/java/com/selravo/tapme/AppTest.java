package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.tapme.activities.MainActivity;
import com.selravo.tapme.services.ScoresService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import scoreserver.ScoreServer;

/**
 * What the tests share: the score server's stand-in, started for each test, and the player's
 * moves, made as Android makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    /** A server's error reply */
    protected static final String SERVER_ERROR = "HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\n\r\n";

    private ScoreServer server;
    private ServerSocket otherServer;

    @Before
    public void startServer() throws IOException {
        server = ScoreServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        if (otherServer != null) {
            try {
                otherServer.close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From now on, the app's requests reach a server that gives each this raw reply and hangs up */
    protected void serverReplies(String reply) throws IOException {
        otherServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(otherServer.getLocalPort()));
        ScoresService.OK_HTTP_CLIENT.connectionPool().evictAll();
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = otherServer.accept()) {
                    BufferedReader request = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                        // the request's head, up to its blank line
                    }
                    socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** The app's start: its launcher activity, MainActivity */
    protected static ActivityController<MainActivity> startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the activity that the given one asked for, with the intent that it gave */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then what it posted to the main thread */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on, with what the main thread has to do meanwhile */
    protected static void sleep(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, as the network's answers come in */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The shown dialog with this content, or null */
    protected static MaterialDialog dialogWith(String content) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof MaterialDialog
                    && ((MaterialDialog) dialog).getContentView().getText().toString().equals(content)) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    protected static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Sends a request to the score server as ScoresService does, and returns the reply */
    protected static String ask(String request) {
        try {
            return ScoresService.OK_HTTP_CLIENT.newCall(new Request.Builder()
                    .url(ScoresService.BASE_URL + request).build()).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
