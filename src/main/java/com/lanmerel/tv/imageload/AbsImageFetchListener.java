/*
 * Gives empty bodies for both callbacks, so a subclass overrides only the one it needs.
 */
package com.lanmerel.tv.imageload;

import android.graphics.drawable.Drawable;

/**
 * 加载结果监听
 */
public class AbsImageFetchListener implements ImageFetchListener {

	@Override
	public void onFetchFail(String url, Throwable error) {

	}

	@Override
	public void onFetchSuccess(String url, Drawable drawable) {

	}
}
