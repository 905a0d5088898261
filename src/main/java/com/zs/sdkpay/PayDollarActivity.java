/*
 * Opens a payment gateway in a WebView by POSTing order fields taken from the "dollar_json" intent
 * extra, and receives the outcome back from page script. onCreate sets up the status bar, a
 * loading dialog and the WebView. It then registers PayDollarResult as the script object
 * "PayDollarResult", parses the extra into SaveOrderRespose and posts a URL-encoded form to its
 * paymentGateWay. getPayDollarResult returns the result to the caller with result code 4 and
 * finishes. Back walks WebView history before closing every activity through ActivityControl.
 */
package com.zs.sdkpay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zs.sdkpay.base.ActivityControl;
import com.zs.sdkpay.base.BaseActivity;
import com.zs.sdkpay.bean.PayDollarDataFeed;
import com.zs.sdkpay.bean.PayDollarRes;
import com.zs.sdkpay.bean.SaveOrderRespose;
import com.zs.sdkpay.utils.JsonUtils;
import com.zs.sdkpay.view.RxDialogLoading;

public class PayDollarActivity extends BaseActivity {
    private static final String TAG = "PayDollarActivity";
    private WebView webView;
    /**
     * json is the order JSON that drives the POST; urlPre is only logged.
     */
    private String json,colorStr,urlPre;

    private ProgressBar progressBar;
    private TextView textView;
    private RxDialogLoading rxDialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_dollar);

        webView = findViewById(R.id.webView);

        json = getIntent().getStringExtra("dollar_json");
        Log.i(TAG, "onCreate: json="+json);
        colorStr = getIntent().getStringExtra("colorStr");
        urlPre = getIntent().getStringExtra("url");
        Log.i(TAG, "onCreate: urlPrc="+urlPre);

        // The tint applies only when colorStr is non-empty and the device runs API 21 or higher,
        // where Window.setStatusBarColor exists.
        if (!TextUtils.isEmpty(colorStr) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 很明显，DecorView的setStatusBarColor接口是5.0新加的
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorStr));
        }
        progressBar = findViewById(R.id.progressBar1);
        textView = findViewById(R.id.tv_title);

        // Cancelled by the chrome client once progress reaches 100; touches outside the dialog do
        // not close it.
        rxDialogLoading = new RxDialogLoading(PayDollarActivity.this);
        rxDialogLoading.setCanceledOnTouchOutside(false);
        rxDialogLoading.setLoadingText("loading...");
        rxDialogLoading.show();

        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // JavaScript must stay enabled so the gateway page can call the PayDollarResult methods.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.i(TAG, "onProgressChanged: " + " ---进度---" + newProgress);
                // Progress 100 hides both the dialog and the bar; any lower value keeps the bar
                // visible at that value.
                if (newProgress == 100) {
                    rxDialogLoading.cancel();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // Registered before any page loads, so the page's script can reach this object under the
        // name "PayDollarResult".
        webView.addJavascriptInterface(new PayDollarResult(),"PayDollarResult");
        webView.canGoBack();//当前页面能否返回上一页
        webView.canGoForward();//当前页面能否返回到下一页
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading: url="+url);
                // Returning false makes this WebView load every navigation itself, including the
                // gateway's redirects; the URL is only logged.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "onPageFinished: " + " ---加载完成---");
                String title = view.getTitle();
                // The title is shown only when the loaded page has one.
                if (!TextUtils.isEmpty(title)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(title);
                }
            }
        });

        // With no order JSON nothing is posted and the WebView stays blank.
        if (!TextUtils.isEmpty(json)) {
            SaveOrderRespose res = (SaveOrderRespose) JsonUtils.JSONToObject(json,SaveOrderRespose.class);
            Log.i(TAG, "onCreate: res="+res.toString());
            String url = res.getPaymentGateWay();
            Log.i(TAG, "onCreate: url="+url);
            StringBuilder strBuilder = new StringBuilder();
            // Builds a form body of 17 name=value pairs joined by "&", with no trailing "&".
            // paymentGateWay is sent both as the target URL and as a field. For example, amount
            // 10.5 and lang "E" produce "...amount=10.5&...&lang=E&...".
            strBuilder.append("paymentGateWay=").append(enc(res.getPaymentGateWay())).append("&");
            strBuilder.append("amount=").append(enc(res.getAmount())).append("&");
            strBuilder.append("cancelUrl=").append(enc(res.getCancelUrl())).append("&");
            strBuilder.append("currCode=").append(enc(res.getCurrCode())).append("&");
            strBuilder.append("failUrl=").append(enc(res.getFailUrl())).append("&");
            strBuilder.append("lang=").append(enc(res.getLang())).append("&");
            strBuilder.append("merchantId=").append(enc(res.getMerchantId())).append("&");
            strBuilder.append("messageId=").append(enc(res.getMessageId())).append("&");
            strBuilder.append("orderRef=").append(enc(res.getOrderRef())).append("&");
            strBuilder.append("payType=").append(enc(res.getPayType())).append("&");
            strBuilder.append("successUrl=").append(enc(res.getSuccessUrl())).append("&");
            strBuilder.append("secureHash=").append(enc(res.getSecureHash())).append("&");
            strBuilder.append("paymentMethod=").append(enc(res.getPaymentMethod())).append("&");
            strBuilder.append("returnCode=").append(enc(res.getReturnCode())).append("&");
            strBuilder.append("returnDescEn=").append(enc(res.getReturnDescEn())).append("&");
            strBuilder.append("returnDescSc=").append(enc(res.getReturnDescSc())).append("&");
            strBuilder.append("returnDescTc=").append(enc(res.getReturnDescTc()));

            Log.i(TAG, "onCreate: strBuilder="+strBuilder.toString());
            // getBytes uses the platform default charset, but the values are already
            // percent-encoded, so the body stays ASCII.
            webView.postUrl(url, strBuilder.toString().getBytes());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: it goes back in history if there is any, otherwise it closes
        // all activities.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                Log.i(TAG, "onKeyDown: " + " 可以返回上一页");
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
        // Clears cached files before destroy, because the WebView cannot be touched afterwards.
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * Converts through String.valueOf, so a null field becomes the text "null". It then
     * percent-encodes reserved characters, so "a b&c" becomes "a%20b%26c".
     */
    private static String enc(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    /**
     * Builds a data feed with the current millisecond time as messageId and every other field
     * empty, serializes it with Gson and only logs it.
     */
    private void payDollarDataFeed() {
        String messageId = String.valueOf(System.currentTimeMillis());
        PayDollarDataFeed dataFeed = new PayDollarDataFeed();
        dataFeed.setMessageId(messageId);
        dataFeed.setMerchantId("");
        dataFeed.setRef("");
        dataFeed.setSuccessCode("");
        dataFeed.setPayRef("");
        dataFeed.setAmt("");
        dataFeed.setOrd("");
        dataFeed.setHolder("");

        String json = new Gson().toJson(dataFeed);
        Log.i(TAG, "payBill: json="+ json);
    }

    /**
     * Two-button dialog: the positive button finishes this activity, and the negative one only
     * closes the dialog.
     */
    private void showFailDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付成功");
        builder.setMessage("确定要退出当前支付页面吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public class PayDollarResult {
        @JavascriptInterface
        public void getPayDollarResult(String mes) {
            Log.i(TAG, "getPayDollarResult: mes="+ mes);
            // A null or empty message is ignored and the page stays open.
            if (!TextUtils.isEmpty(mes)) {
                PayDollarRes res = (PayDollarRes) JsonUtils.JSONToObject(mes,PayDollarRes.class);
                String returnCode = res.getReturnCode();

                Intent intent = new Intent();
                // The caller reads "result" (the return description) and "returnCode" from the
                // intent delivered with result code 4.
                intent.putExtra("result",res.getReturnDesc());
                intent.putExtra("returnCode",res.getReturnCode());
                setResult(4,intent);
                finish();

            }
        }

        @JavascriptInterface
        public void ZSPayResultStatusCancel(String mes) {
            // The cancel, fail and success callbacks only toast the page's message; none of them
            // sets a result or closes the activity.
            Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void ZSPayResultStatusFail(String mes) {
            Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void ZSPayResultStatusSuccess(String mes) {
            Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_SHORT).show();
        }
    }
}
