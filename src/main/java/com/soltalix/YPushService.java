/*
 * Runs one background polling thread at a time and fans each received message out to remote
 * listeners. connect builds the poll URL from the session values and restarts polling. The thread
 * fetches the URL again and again, decodes the body with Gson and delivers each message, waiting 1
 * s after an empty answer and 5 s after an error. stopPolling interrupts the thread and
 * disconnects its pending request so a held poll ends at once, and onDestroy does this and then
 * kills the listener list.
 */
package com.soltalix;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's push service (bound by App while MainActivity lives). connect() opens one session on
 * the push server: a long-poll loop on GET {server("push")}/poll with the session's values, whose
 * answer is a JSON array of ActualMsgBody. Every message goes to every added listener.
 */
public class YPushService extends Service {
    private static final String TAG = "YPushService";

    /**
     * RemoteCallbackList tracks listeners across processes and drops those whose process dies, so
     * crashed clients need no manual removal.
     */
    private final RemoteCallbackList<IYPushMessageListener> listeners = new RemoteCallbackList<>();
    /**
     * Read and written only inside the synchronized start and stop methods.
     */
    private Thread pollThread;
    /**
     * Volatile because the poll thread writes it while stopPolling reads it from a binder thread.
     */
    private volatile HttpURLConnection pollConnection;

    private final IYPushService.Stub binder = new IYPushService.Stub() {
        @Override
        public void connect(String userId, String spCode, String account, String userToken, String loginType,
                            String deviceId, String terminalType, String platformCode, String siteId) {
            // Uri.Builder encodes each value, so tokens with reserved characters reach the server
            // intact.
            String query = Uri.parse(BuildConfig.server("push") + "/poll").buildUpon()
                    .appendQueryParameter("userId", userId)
                    .appendQueryParameter("spCode", spCode)
                    .appendQueryParameter("account", account)
                    .appendQueryParameter("userToken", userToken)
                    .appendQueryParameter("loginType", loginType)
                    .appendQueryParameter("deviceId", deviceId)
                    .appendQueryParameter("terminalType", terminalType)
                    .appendQueryParameter("platformCode", platformCode)
                    .appendQueryParameter("siteId", siteId)
                    .build().toString();
            // Binder calls arrive on a binder thread, so connect only starts the poll thread and
            // returns at once.
            startPolling(query);
        }

        @Override
        public void addMessageListener(IYPushMessageListener listener) {
            listeners.register(listener);
        }

        @Override
        public void removeMessageListener(IYPushMessageListener listener) {
            listeners.unregister(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
        listeners.kill();
    }

    /**
     * A new connect replaces the running session.
     */
    private synchronized void startPolling(final String url) {
        // Stopping first keeps a single poll thread. The old thread may still be inside get, but
        // it checks its interrupt flag before delivering anything.
        stopPolling();
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only through the interrupt flag or an InterruptedException from
                // one of the sleeps.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // Gson returns null for an empty body, which the check below treats like
                        // an empty array.
                        ActualMsgBody[] messages = new Gson().fromJson(get(url), ActualMsgBody[].class);
                        if (Thread.currentThread().isInterrupted()) {
                            // The session was replaced or the service stopped while this poll waited.
                            return;
                        }
                        if (messages != null && messages.length > 0) {
                            for (ActualMsgBody message : messages) {
                                deliver(message);
                            }
                            // After a batch of messages, the next poll starts at once with no
                            // wait.
                            continue;
                        }
                        // An empty answer: the server held the poll and had nothing.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    } catch (Exception e) {
                        // Covers connection errors, non-200 answers, read timeouts and malformed
                        // JSON; the 5 s wait keeps a failing server from being polled in a tight
                        // loop.
                        Log.e(TAG, "poll failed: " + e);
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, TAG);
        pollThread.start();
    }

    private synchronized void stopPolling() {
        if (pollThread != null) {
            // An interrupt alone does not wake a thread blocked in socket I/O, which is why the
            // connection is disconnected below.
            pollThread.interrupt();
            pollThread = null;
        }
        // Ends a poll the server is holding.
        HttpURLConnection connection = pollConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Stored before connecting, so stopPolling can abort this request while it blocks.
        pollConnection = connection;
        // A held poll may stay silent for up to 60 s; after that the read times out, which counts
        // as an error and leads to the 5 s wait.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream reports its end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The disconnect in finally releases the connection even when the status check throws.
            connection.disconnect();
        }
    }

    private void deliver(ActualMsgBody message) {
        // beginBroadcast cannot be nested, so deliveries from concurrent threads are serialized on
        // the list itself.
        synchronized (listeners) {
            int count = listeners.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    listeners.getBroadcastItem(i).onMessageReceived(message);
                } catch (RemoteException e) {
                    // A failing listener is skipped, and the rest still receive the message.
                    e.printStackTrace();
                }
            }
            listeners.finishBroadcast();
        }
    }
}
