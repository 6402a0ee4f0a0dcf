package com.selravo.tapme.services;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Service that manages global scores (send scores and load scores).
 */
public class ScoresService {

    public static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();
    public static final String BASE_URL = "http://www.tapme-api.example/tapme/api.php?";
    public static final String SERVER_KEY = "YOUR_SERVER_KEY";
    public static final String OS = "Android";

    /**
     * Send a score to API Server
     * @param id unique id of the user
     * @param score score (example : 875)
     * @param mode like 30s, 60s or RANDOM, see Mode Enum.
     * @param date the date of game, format : yyyy-MM-dd_HH-mm-ss
     */
    public static void sendScore(String id, int score, String mode, String date, Callback callback) {

        String params = "id="+id+"&";
        params += "score="+score+"&";
        params += "mode="+mode+"&";
        params += "date="+date+"&";

        Request request = new Request.Builder()
                    .url(BASE_URL+"rquest=sendscore&"+params+"os="+OS+"&server_key="+SERVER_KEY)
                    .build();

        OK_HTTP_CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Load scores from the API Server
     * @param id the unique ID of user
     * @param mode the mode of scores to load : 30s, 60s or RANDOM, see Mode Enum
     * @param limit the number of scores to load
     */
    public static void loadScores(String id, String mode, int limit, Callback callback) {

        String params = "id="+id+"&";
        params += "mode="+mode+"&";
        params += "limit="+limit+"&";

        Request request = new Request.Builder()
                .url(BASE_URL+"rquest=getscores&"+params+"os="+OS+"&server_key="+SERVER_KEY)
                .build();

        OK_HTTP_CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Send username to the API Server
     * @param id th unique ID of the user
     * @param username the username of the user
     */
    public static void sendUsername(String id, String username, Callback callback) {

        String params = "id="+id+"&";
        params += "username="+encode(username)+"&";

        Request request = new Request.Builder()
                .url(BASE_URL+"rquest=sendusername&"+params+"os="+OS+"&server_key="+SERVER_KEY)
                .build();

        OK_HTTP_CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * URL-encode a free-text query value so it cannot add or alter parameters
     */
    private static String encode(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
