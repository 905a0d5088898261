/*
 * Hosts TabLiveH5Fragment in a bare FragmentActivity with a plain Application, so no app server
 * takes part. The fragment comes from getInstance with a URL and is added into a FrameLayout given
 * the id content_view. After the main looper idles, the test finds the WebView inside
 * webView_container and checks its last loaded URL and its overview-mode setting.
 */
package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.soltalix.App;
import com.soltalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** An H5 tab of the live detail page opens the channel's page in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabLiveH5FragmentTest {

    @Test
    public void theTabLoadsItsPage() {
        // The app's own App class is not the application here, so its static context field is
        // filled by reflection.
        ReflectionHelpers.setStaticField(App.class, "context", RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.content_view);
        activity.setContentView(content);
        // commitNow attaches the fragment at once; idling the main looper afterwards runs work the
        // fragment posted.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_view, TabLiveH5Fragment.getInstance("http://127.0.0.1/h5/vote.html")).commitNow();
        ShadowLooper.idleMainLooper();

        FrameLayout container = activity.findViewById(R.id.webView_container);
        WebView webView = findWebView(container);
        assertEquals("http://127.0.0.1/h5/vote.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getLoadWithOverviewMode());
    }

    /**
     * The WebView is expected as the first child of a FrameLayout that is itself the first child
     * of the container; any other layout makes a cast throw ClassCastException.
     */
    private static WebView findWebView(FrameLayout container) {
        FrameLayout frame = (FrameLayout) container.getChildAt(0);
        return (WebView) frame.getChildAt(0);
    }
}
