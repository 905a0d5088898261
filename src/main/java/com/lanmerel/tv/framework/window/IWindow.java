/*
 * Declares the chainable operations of a floating window, plus two callbacks: one is told when the
 * window is shown or closed, and the other may consume key events.
 */
package com.lanmerel.tv.framework.window;

import android.view.KeyEvent;
import android.view.View;

public interface IWindow {
    IWindow updateWindowViewLayout(int x, int y);

    IWindow setView(View view);

    IWindow setDragEnable(boolean dragEnable);

    IWindow setOnWindowListener(OnWindowListener listener);

    IWindow setOnDispatchKeyListener(OnDispatchKeyListener listener);

    boolean show();

    boolean close();

    boolean isWindowShow();

    public interface OnWindowListener {
        void onShow(FloatWindow window);
        void onClose(FloatWindow window);
    }

    public interface OnDispatchKeyListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
