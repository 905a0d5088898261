/*
 * Adapts the HTTP callback: a successful body is parsed as JSON and routed by its "code" field
 * either to onProxySuccess or to onProxyTokenExpired. Unparsable bodies and transport failures
 * both reach onProxyFail.
 */
package com.soltalix.http;

import android.text.TextUtils;
import android.util.Log;
import android.volley.ext.HttpRequest;
import android.volley.ext.ResponseExtra;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BMSHttpCallBack<T> extends HttpRequest.HttpCallback<T> {
    private static final String TAG = "BMSHttpCallBack";
    private static final String CODE_200 = "200";
    private static final String CODE_1004 = "1004";

    @Override
    public void onSuccess(T t, ResponseExtra extra) {
        super.onSuccess(t, extra);
        try {
            JSONObject obj = new JSONObject(t.toString());
            String code = obj.optString("code");
            // Only the exact string "200" counts as success; any other code, or a missing one,
            // goes to the token-expiry path.
            if (TextUtils.equals(CODE_200, code)) {
                Log.e(TAG, "token未失效");
                onProxySuccess(t.toString(), extra);
            } else {
                Log.e(TAG, "token失效，跳转登录页");
                onProxyTokenExpired();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 is used as the error code when the body is not valid JSON.
            onProxyFail(-1, e.getMessage());
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        super.onFail(errorCode, errorMessage);
        onProxyFail(errorCode, errorMessage);
    }

    public abstract void onProxySuccess(String result, ResponseExtra extra);

    public abstract void onProxyFail(int errorCode, String errorMessage);

    public abstract void onProxyTokenExpired();

}
