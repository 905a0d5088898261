/*
 * Tests InstagramOauthWebActivity, which loads the authorization URL from its url extra in a
 * WebView and watches navigation through its WebViewClient. A redirect carrying a code finishes
 * the activity with result code 100, OauthResult true and a ThirdPartyOauthBean holding the code
 * as access token and platform type 3. Leaving with back finishes it with the same result code and
 * OauthResult false.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.bean.ThirdPartyOauthBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class InstagramOauthWebActivityTest {

    /**
     * The redirect_uri inside is the address whose code-bearing redirect the activity takes over.
     */
    private static final String AUTHORIZE = "https://auth.example/oauth/authorize?client_id=app"
            + "&redirect_uri=https://back.example/oauth/redirect&scope=user_profile&response_type=code";

    private InstagramOauthWebActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramOauthWebActivity.class).putExtra("url", AUTHORIZE);
        return Robolectric.buildActivity(InstagramOauthWebActivity.class, intent).setup().get();
    }

    @Test
    public void theRedirectWithACodeEndsTheAuthorization() {
        InstagramOauthWebActivity activity = start();
        WebView webView = activity.findViewById(R.id.oauthWebView);
        assertEquals(AUTHORIZE, shadowOf(webView).getLastLoadedUrl());

        // A page on the authorization host is left to the WebView (false); the redirect address is
        // intercepted (true).
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://auth.example/login"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://back.example/oauth/redirect?code=abc#_"));

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(100, shadow.getResultCode());
        // The default false makes the assertion fail if the extra is missing.
        assertTrue(shadow.getResultIntent().getBooleanExtra("OauthResult", false));
        ThirdPartyOauthBean bean = shadow.getResultIntent().getParcelableExtra("ThirdPartyOauthBean");
        assertEquals("3", bean.getPlatformType());
        assertEquals("abc", bean.getAccessToken());
    }

    @Test
    public void leavingWithoutACodeReportsAFailedAuthorization() {
        InstagramOauthWebActivity activity = start();
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        // The default true makes the assertion fail if the extra is missing, not only if it is
        // true.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("OauthResult", true));
    }
}
