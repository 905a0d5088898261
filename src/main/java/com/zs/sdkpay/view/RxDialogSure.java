/*
 * A dialog without a title bar that shows a title, a text and one confirm button. The button
 * dismisses the dialog unless the caller replaces that click handler.
 */
package com.zs.sdkpay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zs.sdkpay.R;

/**
 * 提示框: a title, a text and one confirm button.
 */
public class RxDialogSure extends Dialog {

    private TextView mTitle;
    private TextView mContent;
    private TextView mSure;

    public RxDialogSure(Context context) {
        super(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zs_dialog_sure);
        mTitle = (TextView) findViewById(R.id.tv_zs_sure_title);
        mContent = (TextView) findViewById(R.id.tv_zs_sure_content);
        mSure = (TextView) findViewById(R.id.tv_zs_sure);
        // Default confirm action: just close the dialog.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Writes into the layout's own title view, since the window title bar is turned off.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * Replaces the default handler, so the dialog no longer closes on confirm unless the new
     * listener calls dismiss.
     */
    public void setSureListener(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }
}
