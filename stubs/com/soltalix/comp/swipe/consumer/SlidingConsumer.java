// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe.consumer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltalix.comp.swipe.SwipeConsumer;

/**
 * Slides the content away by the swipe distance and shows a drawer view in the space it leaves.
 * The relative move factor says how much the drawer moves along: 0 keeps it still behind the
 * content, 1 moves it with the content's edge.
 */
public class SlidingConsumer extends SwipeConsumer {
    protected float mRelativeMoveFactor = 0.5f;
    protected View mTopDrawerView;

    public SlidingConsumer setRelativeMoveFactor(float factor) {
        mRelativeMoveFactor = Math.max(0f, Math.min(1f, factor));
        return this;
    }

    /**
     * The drawer shown when swiping down from the top; it lies behind the content.
     */
    public SlidingConsumer setTopDrawerView(View drawerView) {
        if (mTopDrawerView != null && mWrapper != null) {
            mWrapper.removeView(mTopDrawerView);
        }
        mTopDrawerView = drawerView;
        if (mWrapper != null) {
            addDrawer();
        }
        return this;
    }

    private void addDrawer() {
        mTopDrawerView.setVisibility(View.INVISIBLE);
        mWrapper.addView(mTopDrawerView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onAttachToWrapper(com.soltalix.comp.swipe.SmartSwipeWrapper wrapper) {
        super.onAttachToWrapper(wrapper);
        if (mTopDrawerView != null && mTopDrawerView.getParent() == null) {
            addDrawer();
        }
    }

    @Override
    protected int getOpenDistance(int direction) {
        if (direction == DIRECTION_TOP || direction == DIRECTION_BOTTOM) {
            return mTopDrawerView != null ? mTopDrawerView.getMeasuredHeight() : mWrapper.getHeight();
        }
        return mWrapper.getWidth();
    }

    @Override
    protected void onDisplayDistanceChanged(int distance) {
        View content = mWrapper.getContentView();
        if (mDirection == DIRECTION_LEFT || mDirection == DIRECTION_RIGHT) {
            content.setTranslationX(mDirection == DIRECTION_LEFT ? distance : -distance);
        } else {
            content.setTranslationY(mDirection == DIRECTION_BOTTOM ? -distance : distance);
            if (mTopDrawerView != null && mDirection == DIRECTION_TOP) {
                mTopDrawerView.setVisibility(distance > 0 ? View.VISIBLE : View.INVISIBLE);
                mTopDrawerView.setTranslationY((distance - mTopDrawerView.getMeasuredHeight()) * mRelativeMoveFactor);
            }
        }
    }
}
