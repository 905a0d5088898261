/*
 * Reads the device's active network through the system ConnectivityManager, reached via the
 * application held by AppSession. Both public checks share one lookup, which gives null when there
 * is no manager or no active network.
 */
package ssb.utv.livePlayer.util;

import app.core.AppSession;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) AppSession.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, -1 without one.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }
}
