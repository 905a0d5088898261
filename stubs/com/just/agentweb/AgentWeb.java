// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): a small working replacement on
// android.webkit.WebView with only the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Puts a WebView (the given one or a new one) into a parent view, with the given clients, an
 * optional progress bar on top, and loads a URL.
 * {@code AgentWeb.with(activity).setAgentWebParent(parent, lp).useDefaultIndicator()
 * .setWebViewClient(..).setWebChromeClient(..).createAgentWeb().ready().go(url)}
 */
public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebView webView;
    private boolean indicator;
    private SecurityType securityType = SecurityType.DEFAULT_CHECK;
    private android.webkit.WebViewClient webViewClient;
    private android.webkit.WebChromeClient webChromeClient;
    private boolean interceptUnknownUrl;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.requireActivity());
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        indicator = true;
        return this;
    }

    public AgentWeb setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType securityType) {
        // Only stored and read back here, and nothing in this stub acts on it; AgentWeb uses the
        // type to check JavaScript interfaces before adding them.
        this.securityType = securityType;
        return this;
    }

    public AgentWeb setWebViewClient(android.webkit.WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    public AgentWeb setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        return this;
    }

    /** Links of schemes the WebView cannot load (other apps) are swallowed instead of opened. */
    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    /** Builds the view tree: a frame holding the WebView and, if asked, a thin progress bar. */
    public AgentWeb createAgentWeb() {
        if (webView == null) {
            webView = new WebView(activity);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar bar = null;
        if (indicator) {
            bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        if (webViewClient == null) {
            webViewClient = new WebViewClient();
        }
        if (webViewClient instanceof WebViewClient) {
            ((WebViewClient) webViewClient).interceptUnknownUrl = interceptUnknownUrl;
        }
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient();
        }
        if (webChromeClient instanceof WebChromeClient) {
            ((WebChromeClient) webChromeClient).indicator = bar;
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        if (parent != null) {
            parent.addView(frame, layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public AgentWeb ready() {
        // Returns at once and sets nothing up; in AgentWeb, ready() applies the settings and
        // security checks before go() loads a page.
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return this;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return () -> webView.getSettings();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    /** Hides the progress bar once a page has loaded. */
    static void showProgress(ProgressBar bar, int progress) {
        if (bar == null) {
            return;
        }
        bar.setProgress(progress);
        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
