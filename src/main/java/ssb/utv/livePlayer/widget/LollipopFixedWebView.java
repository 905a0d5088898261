/*
 * WebView whose every constructor passes its context through createCompatContext, so on API levels
 * 21 and 22 the view is built from a context with an empty Configuration, and on other levels from
 * the caller's context unchanged.
 */
package ssb.utv.livePlayer.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context) {
        super(createCompatContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    // On Android 5.x the WebView gets a context with a fresh default configuration.
    public static Context createCompatContext(final Context context) {

        // Only the range from LOLLIPOP up to, but not including, M is rewrapped; earlier and later
        // levels return the context as given.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
            return context;
        } else if (sdkInt < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(createCompatContext(context), attrs, defStyleAttr, defStyleRes);
    }
}
