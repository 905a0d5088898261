package com.soltalix.comp.expandadbleTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that asks its OnLoadMoreListener for more once scrolled to the bottom, while
 * more exists. One request at a time: the next waits until setLastRequestIsSuccess(true) says the
 * last one ended.
 */
public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasMore;
    private boolean mLoading;

    public MyExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Ends the pending request, so the bottom may ask again.
     */
    public void setLastRequestIsSuccess(boolean lastRequestIsSuccess) {
        if (lastRequestIsSuccess) {
            mLoading = false;
        }
    }

    /**
     * A new adapter (a reload) ends any pending request.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        mLoading = false;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            requestMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    void requestMore() {
        if (mHasMore && !mLoading && mOnLoadMoreListener != null) {
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
