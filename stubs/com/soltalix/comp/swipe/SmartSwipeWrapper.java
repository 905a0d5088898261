// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the wrapped content view and hands the drags it takes from its children to the first of
 * its consumers that accepts them.
 */
public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private View contentView;
    private SwipeConsumer activeConsumer;
    private VelocityTracker velocityTracker;
    private float downX, downY;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    void setContentView(View view) {
        contentView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        consumer.onAttachToWrapper(this);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                activeConsumer = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeConsumer == null) {
                    for (SwipeConsumer consumer : consumers) {
                        if (consumer.tryAcceptMoving(downX, downY, ev.getX() - downX, ev.getY() - downY)) {
                            activeConsumer = consumer;
                            downX = ev.getX();
                            downY = ev.getY();
                            return true;
                        }
                    }
                }
                break;
        }
        return activeConsumer != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return !consumers.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (activeConsumer == null) {
                    onInterceptTouchEvent(ev);
                } else {
                    activeConsumer.onDrag(ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeConsumer != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    activeConsumer.onRelease(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    activeConsumer = null;
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
}
