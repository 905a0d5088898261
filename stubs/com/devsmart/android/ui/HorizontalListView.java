/*
 * Stand-in for DevSmart's com.devsmart.android.ui.HorizontalListView (not served by any
 * registry): a small horizontal list written from its callers (setAdapter,
 * setOnItemClickListener, use in layouts).
 */
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Lays the adapter's items (a short list: all of them are laid out) side by side and scrolls them with the finger (drag and fling);
 * a tap on an item calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mScrollX;
    private int mMaxX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final LinkedList<View> mRecycled = new LinkedList<View>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mScrollX = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollToX(mScrollX + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mScroller.fling(mScrollX, 0, (int) -vx, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            // DevSmart's view also calls its OnItemSelectedListener on a tap and an
            // OnItemLongClickListener on a long press; this stub handles only the item click.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = (Integer) child.getTag(android.R.id.content);
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mScrollX = 0;
        mRecycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void scrollToX(int x) {
        mScrollX = Math.max(0, Math.min(x, mMaxX));
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int x = 0;
        int count = mAdapter.getCount();
        for (int position = 0; position < count; position++) {
            View child = mAdapter.getView(position, mRecycled.poll(), this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            int childLeft = x - mScrollX;
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            child.setTag(android.R.id.content, position);
            x += child.getMeasuredWidth();
        }
        mMaxX = Math.max(0, x - width);
        if (mScrollX > mMaxX) {
            mScrollX = mMaxX;
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
