/*
 * Shows short, centred toasts through one static Toast built on the application context and reused
 * on later calls.
 */
package com.soltalix.util;

import android.view.Gravity;
import android.widget.Toast;

import com.soltalix.App;

public class ToastUtils {
    private static Toast mToast;

    public static void showShort(CharSequence text) {
        if (mToast == null) {
            // 使用全局Context避免内存泄漏
            mToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // Text, gravity and duration are set again on every call.
            mToast.setText(text);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
