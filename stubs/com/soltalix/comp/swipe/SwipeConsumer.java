// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewConfiguration;

import com.soltalix.comp.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes drags in the directions it has enabled (LEFT: from the left edge, the finger moving right;
 * TOP: from the top, moving down; ...) when the content cannot scroll that way itself. A drag
 * moves by the finger's distance up to the open distance (more with an over-swipe factor); on
 * release the consumer settles open when at least the open threshold of the way (or flung that
 * way), else closed, and tells its listeners.
 */
public abstract class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_TOP = 4;
    public static final int DIRECTION_BOTTOM = 8;

    protected SmartSwipeWrapper mWrapper;
    protected int mEnabledDirections;
    protected int mDirection = DIRECTION_NONE;
    protected int mCurDisplayDistance;
    protected float mProgress;
    protected final List<SwipeListener> mListeners = new ArrayList<>();
    private float sensitivity = 1;
    private boolean disableSwipeOnSettling;
    private ValueAnimator settler;
    /** How far past the open distance a drag may go, as a multiple of it. */
    float overSwipeFactor;
    /** The share of the open distance from which a release opens. */
    float openThreshold = 0.5f;
    /** While locked no new drag starts. */
    boolean locked;

    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * The distance at which the consumer is open in the given direction.
     */
    protected abstract int getOpenDistance(int direction);

    /**
     * Moves the views for the current distance in mDirection.
     */
    protected abstract void onDisplayDistanceChanged(int distance);

    boolean tryAcceptMoving(float downX, float downY, float dx, float dy) {
        if (locked || mWrapper == null || (disableSwipeOnSettling && settler != null && settler.isRunning())) {
            return false;
        }
        float slop = ViewConfiguration.get(mWrapper.getContext()).getScaledTouchSlop() / sensitivity;
        View content = mWrapper.getContentView();
        int direction = DIRECTION_NONE;
        if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0 && (mEnabledDirections & DIRECTION_LEFT) != 0 && !content.canScrollHorizontally(-1)) {
                direction = DIRECTION_LEFT;
            } else if (dx < 0 && (mEnabledDirections & DIRECTION_RIGHT) != 0 && !content.canScrollHorizontally(1)) {
                direction = DIRECTION_RIGHT;
            }
        } else if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && (mEnabledDirections & DIRECTION_TOP) != 0 && !content.canScrollVertically(-1)) {
                direction = DIRECTION_TOP;
            } else if (dy < 0 && (mEnabledDirections & DIRECTION_BOTTOM) != 0 && !content.canScrollVertically(1)) {
                direction = DIRECTION_BOTTOM;
            }
        }
        if (direction == DIRECTION_NONE) {
            return false;
        }
        if (settler != null) {
            settler.cancel();
        }
        mDirection = direction;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeStart(mWrapper, this, direction);
        }
        return true;
    }

    void onDrag(float dx, float dy) {
        float distance = mDirection == DIRECTION_LEFT ? dx : mDirection == DIRECTION_RIGHT ? -dx
                : mDirection == DIRECTION_TOP ? dy : -dy;
        int max = (int) (getOpenDistance(mDirection) * (1 + overSwipeFactor));
        setDistance((int) Math.max(0, Math.min(max, distance)), false);
    }

    void onRelease(float xVelocity, float yVelocity) {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeRelease(mWrapper, this, mDirection, xVelocity, yVelocity, mProgress);
        }
        float velocity = mDirection == DIRECTION_LEFT ? xVelocity : mDirection == DIRECTION_RIGHT ? -xVelocity
                : mDirection == DIRECTION_TOP ? yVelocity : -yVelocity;
        boolean fling = openThreshold <= 0.5f && velocity > ViewConfiguration.get(mWrapper.getContext()).getScaledMinimumFlingVelocity() * 8;
        if (mProgress >= openThreshold || fling) {
            smoothOpen();
        } else {
            smoothClose();
        }
    }

    protected void setDistance(int distance, boolean settling) {
        mCurDisplayDistance = distance;
        int open = getOpenDistance(mDirection);
        mProgress = open > 0 ? (float) distance / open : 0;
        onDisplayDistanceChanged(distance);
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            listener.onSwipeProcess(mWrapper, this, mDirection, settling, mProgress);
        }
    }

    public void smoothOpen() {
        settleTo(getOpenDistance(mDirection), true);
    }

    public void smoothClose() {
        settleTo(0, false);
    }

    private void settleTo(int target, final boolean open) {
        if (settler != null) {
            settler.cancel();
        }
        settler = ValueAnimator.ofInt(mCurDisplayDistance, target);
        settler.setDuration(200);
        settler.addUpdateListener(animation -> setDistance((Integer) animation.getAnimatedValue(), true));
        settler.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                int direction = mDirection;
                if (!open) {
                    mDirection = DIRECTION_NONE;
                }
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    if (open) {
                        listener.onSwipeOpened(mWrapper, SwipeConsumer.this, direction);
                    } else {
                        listener.onSwipeClosed(mWrapper, SwipeConsumer.this, direction);
                    }
                }
            }
        });
        settler.start();
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        mListeners.add(listener);
        return this;
    }

    /**
     * Below 1 a drag must go further before it is taken (the touch slop over sensitivity).
     */
    public SwipeConsumer setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity > 0 ? sensitivity : 1;
        return this;
    }

    public SwipeConsumer setDisableSwipeOnSettling(boolean disableSwipeOnSettling) {
        this.disableSwipeOnSettling = disableSwipeOnSettling;
        return this;
    }

    public SwipeConsumer enableLeft() {
        mEnabledDirections |= DIRECTION_LEFT;
        return this;
    }
}
