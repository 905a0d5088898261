package com.soltalix.comp.helper.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches of a player view into gestures: a tap, and drags that go left, right, up or
 * down (the first clear move of the drag decides which, for the whole drag). Each move of the
 * drag reports the distance moved since the last one (x, y; positive when moving left or up),
 * and the end of the touch is reported by onActionUp.
 */
public class GestureHelper {
    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    private final GestureDetector mDetector;
    private final OnGestureDetectListener mListener;
    private int mDirection = NONE;

    public GestureHelper(Context context, final OnGestureDetectListener listener) {
        mListener = listener;
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mDirection = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mListener.onSingleClickUpEvent();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null) {
                    return false;
                }
                if (mDirection == NONE) {
                    mDirection = Math.abs(e2.getX() - e1.getX()) >= Math.abs(e2.getY() - e1.getY()) ? HORIZONTAL : VERTICAL;
                }
                if (mDirection == HORIZONTAL) {
                    if (distanceX > 0) {
                        mListener.onLeft(e1, e2, distanceX, distanceY);
                    } else {
                        mListener.onRight(e1, e2, distanceX, distanceY);
                    }
                } else if (distanceY > 0) {
                    mListener.onUp(e1, e2, distanceX, distanceY);
                } else {
                    mListener.onDown(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mListener.onActionUp(event);
        }
        return handled;
    }

    /**
     * Starts a touch (for callers that hand over only some of its events).
     */
    public void onDown(MotionEvent event) {
        mDetector.onTouchEvent(event);
    }

    public interface OnGestureDetectListener {
        void onLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onUp(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onDown(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onActionUp(MotionEvent e);

        void onSingleClickUpEvent();
    }
}
