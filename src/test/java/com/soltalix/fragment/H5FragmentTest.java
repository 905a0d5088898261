package com.soltalix.fragment;

import static com.soltalix.fragment.FragmentsServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.soltalix.R;
import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.HmvodPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An H5 page of the home tab: its page is opened, and the page talks to the app through prompt(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5FragmentTest {

    private FragmentsServer server;

    @Before
    public void setUp() throws Exception {
        server = FragmentsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the H5 page of the home tab and gives its web view. */
    private WebView openPage(String page) throws Exception {
        server.answer("/epgds/api#mHome", "{\"code\":200,\"data\":{\"navbar\":["
                + "{\"title\":\"Home\",\"layout\":\"UTV_App_Page_Home\",\"linkObjId\":\"1\",\"jsonUrl\":\"" + server.url("/epgds/home") + "\"},"
                + "{\"title\":\"Vote\",\"layout\":\"UTV_App_Category_H5\",\"linkObjId\":\"2\",\"jsonUrl\":\"" + server.url("/epgds/vote") + "\"}]}}");
        server.answer("/epgds/vote", "{\"code\":200,\"data\":{\"comps\":[{\"elements\":[{\"jsonUrl\":\"" + page + "\"}]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> h5(activity) != null && h5(activity).getView() != null && webView(h5(activity).getView()) != null);
        return webView(h5(activity).getView());
    }

    private static boolean prompt(WebView webView, String message) {
        return shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", new JsPromptResult(result -> { }));
    }

    @Test
    public void thePageIsOpenedAndAskingForTheLoginIsAnsweredToItsCallback() throws Exception {
        String page = server.url("/h5/vote.html");
        WebView webView = openPage(page);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        assertTrue(prompt(webView, "cmhk://epg/isLogin?return=app.onLogin"));

        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:"));
        assertTrue(js, js.contains("\"app.onLogin\",{\"code\":\"400\""));
    }

    @Test
    public void anOrderForContentNotBoughtOffersItsProductsAndAClosedSheetIsAFailedOrder() throws Exception {
        WebView webView = openPage(server.url("/h5/shop.html"));
        server.answer("/bms/busi/authHmvod", "{\"code\":3001,\"data\":{\"products\":[{\"productCode\":\"P1\","
                + "\"productName\":\"Movie pass\",\"price\":\"3800\",\"explain1\":\"30 days\",\"serviceTitle\":\"Movies\"}]}}");

        prompt(webView, "cmhk://epg/order?return=onOrder&jsonParam="
                + Uri.encode("{\"type\":\"1\",\"userId\":\"U1\",\"userToken\":\"T1\",\"contentCode\":\"M9\"}"));
        until(() -> ShadowDialog.getLatestDialog() instanceof HmvodPayDialog && server.count("POST /bms/pay/public/getPayList") == 1);

        assertTrue(server.find("POST /bms/busi/authHmvod").contains("\"type\":\"1\""));
        assertTrue(server.find("POST /bms/pay/public/getPayList").contains("productCode=P1"));
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> shadowOf(webView).getLastLoadedUrl().contains("onOrder"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"onOrder\",{\"code\":\"400\""));
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment h5(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) return f;
        }
        return null;
    }
}
