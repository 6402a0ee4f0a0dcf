package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TapMe's score server, a game's server that cannot be had here. It listens on
 * 127.0.0.1 and answers ScoresService's requests at /tapme/api.php (rquest=sendscore, getscores
 * and sendusername) from what it was sent, kept in memory: each player's best score per mode and
 * each player's username. start() points the JVM's HTTP proxy setting at it, so that the app's
 * requests for ScoresService.BASE_URL reach it.
 */
public class ScoreServer {

    private final HttpServer server;
    /** mode, then player id, to that player's best score */
    private final Map<String, Map<String, Integer>> bestScores = new HashMap<>();
    private final Map<String, String> usernames = new HashMap<>();

    private ScoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tapme/api.php", this::handle);
    }

    public static ScoreServer start() throws IOException {
        ScoreServer scoreServer = new ScoreServer();
        scoreServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(scoreServer.server.getAddress().getPort()));
        return scoreServer;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(query(exchange.getRequestURI().getRawQuery())).toString();
        } catch (Exception e) {
            reply = "{\"status\":\"ERROR\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(Map<String, String> q) throws Exception {
        String id = required(q, "id");
        switch (required(q, "rquest")) {
            case "sendscore": {
                int score = Integer.parseInt(required(q, "score"));
                Map<String, Integer> mode = bestScores.computeIfAbsent(required(q, "mode"), m -> new HashMap<>());
                Integer best = mode.get(id);
                boolean isBest = best == null || score > best;
                if (isBest) {
                    mode.put(id, score);
                }
                return new JSONObject().put("status", "OK").put("bestscore", isBest ? "YES" : "NO");
            }
            case "getscores": {
                int limit = Integer.parseInt(required(q, "limit"));
                Map<String, Integer> mode = bestScores.get(required(q, "mode"));
                if (mode == null || mode.isEmpty()) {
                    return new JSONObject().put("status", "NO_SCORES");
                }
                List<Map.Entry<String, Integer>> ranked = new ArrayList<>(mode.entrySet());
                ranked.sort((a, b) -> b.getValue() - a.getValue());
                JSONArray scores = new JSONArray();
                for (Map.Entry<String, Integer> entry : ranked.subList(0, Math.min(limit, ranked.size()))) {
                    scores.put(new JSONObject()
                            .put("id", usernames.getOrDefault(entry.getKey(), entry.getKey()))
                            .put("score", entry.getValue()));
                }
                return new JSONObject().put("status", "OK").put("scores", scores);
            }
            case "sendusername": {
                String username = required(q, "username");
                usernames.put(id, username);
                return new JSONObject().put("status", "OK").put("username", username);
            }
            default:
                throw new IllegalArgumentException("unknown request");
        }
    }

    private static String required(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
