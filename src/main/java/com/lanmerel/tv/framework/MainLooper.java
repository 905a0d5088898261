/*
 * Provides one shared handler bound to the main thread's looper, plus static shortcuts that
 * forward posts and removals to it, so any thread can queue work on the UI thread without keeping
 * its own handler.
 */
package com.lanmerel.tv.framework;

import android.os.Looper;

/**
 * 绑定主线程Looper的Handler单例
 */
public class MainLooper extends WeakHandler {
    /**
     * Built once from the main looper when the class is initialized, so every static method below
     * works on this same instance and removals can find callbacks posted earlier.
     */
    private static MainLooper instance = new MainLooper(Looper.getMainLooper());

    private MainLooper(Looper looper) {
        super(looper);
    }

    public static MainLooper getInstance() {
        return instance;
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the task runs at once, before this call returns; from any other
        // thread it is only queued and runs later.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            r.run();
        } else {
            instance.post(r);
        }
    }

    public static void post_(Runnable runnable) {
        instance.post(runnable);
    }

    public static void postAtFrontOfQueue_(Runnable r) {
        instance.postAtFrontOfQueue(r);
    }

    public static boolean postAtTime_(Runnable r, long uptimeMillis) {
        return instance.postAtTime(r, uptimeMillis);
    }

    public static boolean postAtTime_(Runnable r, Object token, long uptimeMillis) {
        return instance.postAtTime(r, token, uptimeMillis);
    }

    public static boolean postDelayed_(Runnable r, long delayMillis) {
        return instance.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks_(Runnable r) {
        instance.removeCallbacks(r);
    }

    public static void removeCallbacks_(Runnable r, Object token) {
        instance.removeCallbacks(r, token);
    }
}
