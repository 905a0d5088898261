package com.elreto.tvbapp.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * A ViewPager whose pages may be web pages (ads): a horizontal swipe on a web page turns the page
 * instead of scrolling the web content.
 */
public class WebViewPager extends ViewPager {

	public WebViewPager(Context context) {
		super(context);
	}

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof WebView) {
			return false;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
