/*
 * Shows the loading layout in a dialog without a title bar and lets the caller change its text.
 */
package com.zs.sdkpay.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zs.sdkpay.R;

/**
 * 加载框: a spinner with a text.
 */
public class RxDialogLoading extends Dialog {

    private TextView mLoadingText;

    public RxDialogLoading(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zs_dialog_loading);
        mLoadingText = (TextView) findViewById(R.id.tv_zs_loading);
    }

    public void setLoadingText(CharSequence text) {
        mLoadingText.setText(text);
    }
}
