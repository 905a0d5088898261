// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the WebViewClient base the app extends.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /** With interceptUnkownUrl(), links the WebView cannot load itself go nowhere. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        return interceptUnknownUrl && scheme != null && !scheme.matches("(?i)https?|file|about|data|javascript");
    }
}
