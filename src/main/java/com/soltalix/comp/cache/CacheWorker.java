package com.soltalix.comp.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanmerel.tv.framework.executor.ExecutorPool;

/**
 * Reads and writes cached page texts through its strategy. A read can run in place or on a pool
 * thread (async), whose answer then comes on the main thread; a text that cannot be read comes as
 * "".
 */
public class CacheWorker {
    private static final String TAG = "CacheWorker";
    private final InnerFileStrategy mStrategy;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public CacheWorker(InnerFileStrategy strategy) {
        mStrategy = strategy;
    }

    public void readCache(final String key, boolean async, final ReadCacheCallBack callBack) {
        if (!async) {
            callBack.onReadCacheSuccess(read(key));
            return;
        }
        ExecutorPool.execute(new Runnable() {
            @Override
            public void run() {
                final String result = read(key);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onReadCacheSuccess(result);
                    }
                });
            }
        });
    }

    private String read(String key) {
        try {
            return mStrategy.read(key);
        } catch (Exception e) {
            Log.e(TAG, "read " + key + " failed", e);
            return "";
        }
    }

    /**
     * A failed write is logged; the next read then gives the previous text.
     */
    public void writeCache(String key, String value) {
        try {
            mStrategy.write(key, value == null ? "" : value);
        } catch (Exception e) {
            Log.e(TAG, "write " + key + " failed", e);
        }
    }
}
