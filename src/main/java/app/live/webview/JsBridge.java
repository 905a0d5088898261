package app.live.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import ssb.utv.livePlayer.data.model.callback.ICallBack;

/**
 * The object the live module's H5 pages reach as window.utvAndroid. The page calls come on the
 * WebView's bridge thread and are handed to the host on the UI thread.
 */
public class JsBridge {
    public Activity activity;
    public ICallBack callBack;

    public JsBridge(Activity activity, ICallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * A visitor has to log in first (TYPE_TOURIST_LOGIN).
     */
    @JavascriptInterface
    public void touristLogin() {
        post(ICallBack.TYPE_TOURIST_LOGIN);
    }

    /**
     * Plays the given video full screen (TYPE_FULL_SCREEN).
     */
    @JavascriptInterface
    public void fullScreen(String playUrl) {
        post(ICallBack.TYPE_FULL_SCREEN, playUrl);
    }

    public void post(final int type, final Object... values) {
        if (activity == null || callBack == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> callBack.callBack(type, values));
    }
}
