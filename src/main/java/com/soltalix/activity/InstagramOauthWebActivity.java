/*
 * Runs an in-app OAuth authorization in a WebView. initView reads the authorize URL and its
 * redirect_uri, initDates loads the page, and the WebViewClient watches each navigation. The first
 * navigation that starts with the redirect URI ends the activity through finishWithCode, and so
 * does the back action, with no code. Both outcomes therefore reach the caller as result code 100,
 * and the caller reads OauthResult to tell success from cancel.
 */
package com.soltalix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltalix.R;
import com.soltalix.bean.ThirdPartyOauthBean;

/**
 * Instagram 授权页: shows the authorize page of the "url" extra. When the page goes to that url's
 * redirect_uri, the "code" it carries is handed back as result 100: "OauthResult" true and a
 * ThirdPartyOauthBean (platform "3", the code as access token). Leaving without it gives
 * "OauthResult" false.
 */
public class InstagramOauthWebActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String redirectUri;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_instagram_oauth_web);
    }

    @Override
    protected void initView() {
        initActionBar("Instagram");
        url = getIntent().getStringExtra("url");
        // With no url extra, redirectUri stays null and no navigation is ever intercepted.
        redirectUri = url == null ? null : Uri.parse(url).getQueryParameter("redirect_uri");
        webView = findViewById(R.id.oauthWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // Matches by prefix, so the redirect with its query is caught before it loads, and
                // returning true stops the WebView from requesting it. A redirect that carries no
                // code still ends the activity, with OauthResult false.
                if (redirectUri != null && loadUrl.startsWith(redirectUri)) {
                    finishWithCode(Uri.parse(loadUrl).getQueryParameter("code"));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDates() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBack() {
        finishWithCode(null);
        return true;
    }

    private void finishWithCode(String code) {
        Intent data = new Intent();
        // An empty or missing code, as on back or on a redirect without one, gives false and no
        // bean.
        data.putExtra("OauthResult", !TextUtils.isEmpty(code));
        if (!TextUtils.isEmpty(code)) {
            ThirdPartyOauthBean oauthBean = new ThirdPartyOauthBean();
            oauthBean.setPlatformType("3");
            oauthBean.setAccessToken(code);
            data.putExtra("ThirdPartyOauthBean", oauthBean);
        }
        setResult(100, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
