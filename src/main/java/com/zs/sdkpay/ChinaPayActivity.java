/*
 * Shows a payment page in a WebView, with its HTML taken from the "chinaPay_json" intent extra.
 * onCreate tints the status bar, shows a loading dialog, configures the WebView and loads the
 * HTML. The chrome client hides the dialog and the progress bar once progress reaches 100, and the
 * page title fills the header. Back steps through WebView history and, at its start, closes every
 * activity through ActivityControl.
 */
package com.zs.sdkpay;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zs.sdkpay.base.ActivityControl;
import com.zs.sdkpay.base.BaseActivity;
import com.zs.sdkpay.view.RxDialogLoading;

public class ChinaPayActivity extends BaseActivity  {
    private static final String TAG = "ChinaPayActivity";
    private WebView webView;

    /**
     * json holds the page HTML and colorStr the status bar color; urlPrc comes from the "url"
     * extra and is only logged.
     */
    private String json,colorStr,urlPrc;
    private ProgressBar progressBar;
    private TextView textView;
    private RxDialogLoading rxDialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_china_pay);

        webView = findViewById(R.id.webView_china_pay);
        json = getIntent().getStringExtra("chinaPay_json");
        colorStr = getIntent().getStringExtra("colorStr");
        urlPrc = getIntent().getStringExtra("url");

        Log.i(TAG, "onCreate: urlPrc="+urlPrc);

        // Skipped when no color is given. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse, e.g. "#12345".
        if (!TextUtils.isEmpty(colorStr) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 很明显，DecorView的setStatusBarColor接口是5.0新加的
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorStr));
        }
        Log.i(TAG, "onCreate: json="+json);

        progressBar = findViewById(R.id.pro_china_pay);
        textView = findViewById(R.id.tv_title);

        // Shown before loading starts and cancelled by the chrome client at 100 percent progress;
        // touches outside the dialog do not close it.
        rxDialogLoading = new RxDialogLoading(ChinaPayActivity.this);
        rxDialogLoading.setCanceledOnTouchOutside(false);
        rxDialogLoading.setLoadingText("loading...");
        rxDialogLoading.show();

        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP subresources inside an HTTPS page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i(TAG, "onProgressChanged: " + " ---进度---" + newProgress);
                // At 100 the dialog is cancelled on every such callback. Below 100 the bar is
                // shown again, so 40 shows a bar at 40 percent.
                if (newProgress == 100) {
                    rxDialogLoading.cancel();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.canGoBack();//当前页面能否返回上一页
        webView.canGoForward();//当前页面能否返回到下一页
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                Log.i(TAG, "onPageFinished: " + " ---加载完成---");
                // The header stays hidden unless the page has a non-empty title.
                if (!TextUtils.isEmpty(title)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                }

            }
        });
        // With a null base URL the HTML loads as an about:blank document, so relative links have
        // no site to resolve against.
        webView.loadDataWithBaseURL(null, json, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ActivityControl.getInstance().closeAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxDialogLoading != null) {
            rxDialogLoading.dismiss();
        }
        // Clears the cache, disk files included, before destroy, because the WebView cannot be
        // used after it is destroyed.
        webView.clearCache(true);
        webView.destroy();
    }
}
