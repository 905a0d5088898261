package com.view;

import android.widget.AbsListView;

/**
 * Scroll listener of a paged list or grid: when the scrolling stops with the last item in view,
 * it asks the call-back to load the next page.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

	public interface AutoLoadCallBack {
		/**
		 * @param url the page to load; null: the call-back knows its next page
		 */
		void execute(String url);
	}

	private final AutoLoadCallBack mCallBack;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			mCallBack.execute(null);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
