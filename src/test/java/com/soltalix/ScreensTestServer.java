package com.soltalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.soltalix.util.MD5;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StandInServer;

/**
 * The screen tests' side of the stand-in server (one per JVM, on 127.0.0.1, set as the app's server
 * setting): what another user or device does (GET/POST a path of a server NAME), and waiting for the
 * app's answers on the main looper.
 */
public class ScreensTestServer {

    public static String start() {
        return StandInServer.start();
    }

    /** e.g. root("epgds") + "/api?..." */
    public static String root(String name) {
        return start() + "/" + name;
    }

    public static String get(String url) throws IOException {
        return call(url, null);
    }

    /** A form POST: "name", "value", ... */
    public static String post(String url, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return call(url, body.toString());
    }

    private static String call(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    /** Logs in on the BMS like the app does; answers the login data (userId, userToken ...). */
    public static JSONObject login(String accountId, String password) throws Exception {
        return new JSONObject(post(root("bms") + "/user/login/pass", "accountId", accountId,
                "userPass", MD5.encode(password), "platformCode", "65", "spCode", "0002")).getJSONObject("data");
    }

    /** A new account, made by an SMS code login of a new number; answers its login data. */
    public static JSONObject newUser() throws Exception {
        String tel = "+8526" + String.valueOf(System.nanoTime() % 10000000 + 10000000).substring(1);
        String code = new JSONObject(post(root("bms") + "/user/login/getCode", "accountId", tel))
                .getJSONObject("data").getString("userCode");
        return new JSONObject(post(root("bms") + "/user/tvlogin/login", "accountId", tel, "userCode", code))
                .getJSONObject("data");
    }

    /** Keeps the user logged in in the app's preferences, as a login does. */
    public static JSONObject signIn(JSONObject user) throws Exception {
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        PreferencesUtil.saveString("accountId", user.getString("accountId"));
        return user;
    }

    /** The user's BMS orders, newest first. */
    public static JSONArray orders(JSONObject user) throws Exception {
        return new JSONObject(post(root("bms") + "/order/query", "userId", user.getString("userId"),
                "userToken", user.getString("userToken"), "pageNum", "1", "pageSize", "50"))
                .getJSONObject("data").getJSONArray("orders");
    }

    /** Another user likes the first comment that user {@code author} wrote on asset 201. */
    public static void likeACommentOf(String author) throws Exception {
        JSONArray comments = new JSONObject(get(root("comment") + "/comment?version=1&s=65&userId=0&objectId=201"
                + "&objectType=0&pageNum=1&pageSize=10")).getJSONObject("data").getJSONArray("commentList");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (author.equals(comment.optString("userId"))) {
                get(root("comment") + "/like?version=1&s=65&objectId=201&userId=liker" + System.nanoTime()
                        + "&perUserId=" + author + "&commentId=" + comment.getString("commentId"));
                return;
            }
        }
        throw new AssertionError("no comment of " + author);
    }

    /** Runs the main looper (and its clock) until done, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers in flight arrive (about half a second). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
