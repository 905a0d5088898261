/*
 * Sends one JSON body by HTTP POST on a new background thread and reports the reply on the
 * activity's main thread. doPost opens the connection and writes the body. When the status is 200
 * it reads the whole reply and hands it to onFinish; any exception along the way goes to onError
 * instead.
 */
package com.zs.sdkpay.http;

import android.app.Activity;

import com.zs.sdkpay.http.callback.HttpCallbackStringListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求: POST of a JSON body on a background thread; the answer comes back on the activity's
 * main thread.
 */
public class HttpUtils {

    /**
     * In milliseconds. The same value is used for the connect and the read timeout, so each can
     * wait up to 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    public static void doPost(final Activity activity, final String url, final HttpCallbackStringListener listener, final String json) {
        // Each call starts its own thread; nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    // Needed before getOutputStream so the connection may send a request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    // A null json throws here; the exception is caught below and reaches onError
                    // like any other failure.
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    // Only 200 counts as success. A 204 or a 301, for example, becomes an
                    // IOException naming the code and the url.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code + " " + url);
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    // Decoded as UTF-8 whatever charset the server states.
                    final String response = bytes.toString("UTF-8");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(response);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                } finally {
                    // Runs on both paths, after the callback has been posted to the main thread,
                    // not after it has run.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
