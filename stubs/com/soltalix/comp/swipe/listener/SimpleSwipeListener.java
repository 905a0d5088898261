// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe, not served): a
// SwipeListener that ignores every event, for callers that override a few.
package com.soltalix.comp.swipe.listener;

import com.soltalix.comp.swipe.SmartSwipeWrapper;
import com.soltalix.comp.swipe.SwipeConsumer;

public class SimpleSwipeListener implements SwipeListener {
    @Override
    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }

    @Override
    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress) {
    }

    @Override
    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress) {
    }

    @Override
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }

    @Override
    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
    }
}
