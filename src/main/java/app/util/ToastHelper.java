/*
 * Thin wrappers that pass a resource id or text straight to ToastUtils.show to display a toast.
 */
package app.util;

import com.hjq.toast.ToastUtils;

public final class ToastHelper {

    public static void showRes(int resId) {
        // 显示Toast
        ToastUtils.show(resId);
    }

    public static void showMessage(CharSequence content) {
        // 显示Toast
        ToastUtils.show(content);
    }

    public static void showText(CharSequence text) {
        ToastUtils.show(text);
    }

}
