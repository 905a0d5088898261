package app.util;

import android.os.SystemClock;

import app.live.webview.PageRouter;

/**
 * Copy to the clipboard, and the guard against double taps.
 */
public final class ClipboardUtils {
    public static final long FAST_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    public static void copyToClipboard(String text) {
        PageRouter.copyToClipboard(text, AppContextProvider.getAppContext());
    }

    /**
     * True when the previous tap was less than 500 ms ago; such a tap is ignored by the caller.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
