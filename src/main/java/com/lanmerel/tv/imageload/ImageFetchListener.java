/*
 * Callback pair for one image request, keyed by the requested url.
 */
package com.lanmerel.tv.imageload;

import android.graphics.drawable.Drawable;

/**
 * 加载结果监听
 */
public interface ImageFetchListener {
    void onFetchFail(String url, Throwable error);

    void onFetchSuccess(String url, Drawable drawable);
}
