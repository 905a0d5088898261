package com.soltalix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;
import com.soltalix.dialog.HmvodPayDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An H5 page of the home tab: its page is opened, and the page talks to the app through prompt(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class H5FragmentTest {

    /** From the start: the home tab of the navbar's H5 entry, Vote (the stand-in's page 1005 holds the vote page). */
    private static WebView openPage() throws Exception {
        MainActivity activity = Start.toMainActivityAgreed();
        H5Fragment page = (H5Fragment) HomePagesTest.tapTab(activity, "Vote");
        // The search runs again on each poll because the view and its WebView may not exist yet,
        // and webView returns null until they do.
        ScreensTestServer.waitFor(() -> webView(page.getView()) != null && shadowOf(webView(page.getView())).getLastLoadedUrl() != null);
        return webView(page.getView());
    }

    private static boolean prompt(WebView webView, String message) {
        // The JsPromptResult listener does nothing, and the return value is onJsPrompt's own
        // boolean, where true means the client handled the prompt.
        return shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", new JsPromptResult(result -> { }));
    }

    @Test
    public void thePageIsOpenedAndAskingForTheLoginIsAnsweredToItsCallback() throws Exception {
        WebView webView = openPage();
        assertEquals(ScreensTestServer.root("h5") + "/vote.html", shadowOf(webView).getLastLoadedUrl());

        assertTrue(prompt(webView, "cmhk://epg/isLogin?return=app.onLogin"));

        String js = shadowOf(webView).getLastLoadedUrl();
        // The loaded URL is used as the assertion message, so a failure shows what was actually
        // loaded.
        assertTrue(js, js.startsWith("javascript:"));
        // The answer names the callback given in return=, followed by an object whose code is
        // "400".
        assertTrue(js, js.contains("\"app.onLogin\",{\"code\":\"400\""));
    }

    @Test
    public void aCameraCallWithoutParametersIsAnsweredAndItsPromptEnds() throws Exception {
        WebView webView = openPage();
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] ended = {false};

        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", "cmhk://epg/takePhotoWithCamera?return=onPhoto", "",
                new JsPromptResult(result -> ended[0] = true));
        // settle lets the asynchronous answer run before the listener and the loaded URL are
        // checked.
        ScreensTestServer.settle();

        // The listener runs only when the prompt result is confirmed or cancelled, so this proves
        // the app ended the prompt.
        assertTrue(ended[0]);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"onPhoto\",{\"code\":\"400\""));
    }

    @Test
    public void anOrderForContentNotBoughtOffersItsProductsAndAClosedSheetIsAFailedOrder() throws Exception {
        // The new user's id and token go into jsonParam, and Uri.encode keeps the quotes and
        // braces intact as one query value.
        JSONObject user = ScreensTestServer.newUser();
        WebView webView = openPage();

        prompt(webView, "cmhk://epg/order?return=onOrder&jsonParam=" + Uri.encode("{\"type\":\"1\",\"userId\":\""
                + user.getString("userId") + "\",\"userToken\":\"" + user.getString("userToken") + "\",\"contentCode\":\"hm2\"}"));
        // The test waits for both the pay dialog and its visible aliPayView, so the product list
        // has arrived and not just an empty dialog.
        ScreensTestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HmvodPayDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.aliPayView).getVisibility() == View.VISIBLE);

        // the packs BMS answered with its 3001
        assertEquals("VIP", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hmvod_pay_dialog_title)).getText().toString());
        // Dismissing the sheet without paying is expected to answer onOrder with code "400".
        ShadowDialog.getLatestDialog().dismiss();
        // The answer arrives asynchronously, so the test waits for it before checking the code.
        ScreensTestServer.waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("onOrder"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"onOrder\",{\"code\":\"400\""));
    }

    /**
     * A depth-first search that returns the first WebView found. A null view is not an instance of
     * either type, so it returns null.
     */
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
}
