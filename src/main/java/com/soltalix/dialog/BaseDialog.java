/*
 * Dialog base with the app's CommonDialog style that can act as the listener of a request. Every
 * callback is empty except requestError, which hands the error to the shared handling of the
 * activity that owns the dialog.
 */
package com.soltalix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.soltalix.R;
import com.soltalix.http.RequestListener;
import com.soltalix.util.CommonUtils;

import org.json.JSONObject;

/**
 * dialog基类：无标题、透明背景，可直接作为网络请求的回调，错误码按 activity 的方式统一处理
 */
public class BaseDialog extends Dialog implements RequestListener, View.OnClickListener {

    public BaseDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    public void requestStart(String tag) {

    }

    @Override
    public void requestError(String tag, int errorCode, String errorMessage, String result) {
        // getContext() is the theme wrapper around the context passed in
        Context context = getContext();
        // Unwraps theme and other wrappers until an Activity turns up; if the chain ends without
        // one, the error is dropped without any message.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            CommonUtils.requestError(tag, errorCode, (Activity) context, this);
        }
    }

    @Override
    public void requestXmlSuccess(String tag, String result) {

    }

    @Override
    public void requestSuccess(String tag, JSONObject Jobj) {

    }

    @Override
    public void requestFinish(String tag) {

    }

    @Override
    public void onClick(View v) {

    }
}
