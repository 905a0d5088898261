// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe.consumer;

import android.app.Activity;

import com.soltalix.comp.swipe.SmartSwipeWrapper;
import com.soltalix.comp.swipe.SwipeConsumer;
import com.soltalix.comp.swipe.listener.SimpleSwipeListener;

/**
 * Swipe back: the activity's content slides sideways with the finger; once it settles fully open
 * (after the listeners added before have heard of it) the activity finishes.
 */
public class ActivitySlidingBackConsumer extends SlidingConsumer {
    private final Activity mActivity;

    public ActivitySlidingBackConsumer(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        super.onAttachToWrapper(wrapper);
        mListeners.add(new SimpleSwipeListener() {
            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
    }
}
