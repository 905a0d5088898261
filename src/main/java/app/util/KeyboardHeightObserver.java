/*
 * Detects the soft keyboard by comparing the screen height with the bottom of the anchor view's
 * visible window frame on every global layout pass. attach stores the anchor, wraps the caller's
 * listener in a GlobalLayoutListener and registers it. The inner listener reads the outer context
 * and anchorView, so both fields must be set for it to act. A shown event fires on each layout
 * pass while a gap exists. A hidden event fires once per shown-to-hidden change, posted 50 ms
 * later on the main looper.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    public Context context;
    public View anchorView;
    public GlobalLayoutListener globalLayoutListener;

    public KeyboardHeightObserver(Context context) {
        this.context = context;
    }

    /**
     * Returns this so creation and attaching can be chained.
     */
    public KeyboardHeightObserver attach(View anchorView, KeyboardListener listener) {
        this.anchorView = anchorView;
        this.globalLayoutListener = new GlobalLayoutListener(listener);
        addLayoutListener();
        return this;
    }

    /**
     * 移除布局变化监听
     */
    public final void removeLayoutListener() {
        if (globalLayoutListener != null && anchorView != null) {
            // Jelly Bean introduced the removal method under a new name, and older releases only
            // have the deprecated spelling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * 添加布局变化监听
     */
    public final void addLayoutListener() {
        if (globalLayoutListener != null && anchorView != null) {
            // Removing first keeps repeated calls from registering the same listener twice on the
            // anchor.
            removeLayoutListener();
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public final int getScreenHeight(Context context) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        return mDisplayMetrics.heightPixels;
    }

    public Pair<Boolean, Integer> computeKeyboardHeight(Context context, View anchorView) {
        Rect rect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(rect);
        // For example, a screen height of 2000 and a visible bottom of 1200 give hidden = 800,
        // reported as (true, 800). A bottom of 2000 gives 0 and counts as no keyboard.
        int hidden = getScreenHeight(context) - rect.bottom;
        return new Pair<>(hidden > 0, hidden);
    }

    public interface KeyboardListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public KeyboardListener callback;

        public boolean keyboardShown = false;//定义一个内部变量，避免事件的多次触发

        public GlobalLayoutListener(KeyboardListener listener) {
            keyboardShown = false;
            callback = listener;
        }

        /**
         * Bound to the main looper, so onKeyboardHidden always runs on the UI thread, whatever
         * thread posts message 0.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        if (callback != null) {
                            callback.onKeyboardHidden();
                        }
                        break;
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            if (callback != null && anchorView != null) {
                Pair<Boolean, Integer> pair = computeKeyboardHeight(context, anchorView);
                // onKeyboardShown is called on every layout pass with a positive gap, not just the
                // first, so listeners may see repeated heights.
                if (pair.first) {//键盘弹出
                    keyboardShown = true;
                    callback.onKeyboardShown(pair.second);
                } else {//键盘收起
                    if (keyboardShown) {
                        keyboardShown = false;
                        if (handler != null) {
                            // Only a shown-to-hidden change posts the message, and it arrives 50
                            // ms later. A later shown event does not cancel a message that is
                            // already pending.
                            handler.sendEmptyMessageDelayed(0, 50);
                        }
                    }
                }
            }
        }
    }

}
