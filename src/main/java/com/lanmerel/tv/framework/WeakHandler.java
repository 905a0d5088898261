package com.lanmerel.tv.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * MainLooper 的基类: 绑定指定 Looper 的 Handler, 提供 post / postAtTime / postDelayed /
 * removeCallbacks 等方法 (含 token 形式).
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }
}
