/*
 * Keeps one floating view in a static instance and moves it into the content view of whichever
 * activity resumes, so that it follows the user across pages. B collects the view, size, position,
 * move type, page filter and animation settings, and build() destroys any earlier window before
 * making a new one. Application lifecycle callbacks drive the window: a resume updates current and
 * re-attaches while showing, and a destroy detaches the window from that page. Frame passes
 * touches to the held view until a move passes the touch slop, then drags itself and settles on
 * release.
 */
package com.soltalix.util.floatUtil;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltalix.App;

import java.util.Arrays;
import java.util.List;

/**
 * 悬浮窗 (the FloatWindow library's API, with the player type of the view it holds): one small
 * window that floats over the app's pages, following the user from page to page, and that can be
 * dragged (slide: it then snaps to the nearest side; back: it returns to its place).
 */
public class FloatWindow {

    /** Move types of {@link B#setMoveType(int)}. */
    public static final int MOVE_FIXED = 0;
    /**
     * Frame treats MOVE_INACTIVE like MOVE_FIXED: it never intercepts, so touches reach the held
     * view and the window stays where it is.
     */
    public static final int MOVE_INACTIVE = 1;
    /**
     * A MOVE_ACTIVE window can be dragged but stays where it is released, because settle()
     * animates only for MOVE_SLIDE and MOVE_BACK.
     */
    public static final int MOVE_ACTIVE = 2;
    public static final int MOVE_SLIDE = 3;
    public static final int MOVE_BACK = 4;

    /**
     * The single window: build() replaces it, destroy() clears it, and get() returns null before
     * the first build and after a destroy.
     */
    private static FloatWindow sWindow;

    public static B with(Context context) {
        // Keeps the application context: the frame is built on it, and the constructor and
        // release() cast it to Application to register and unregister the lifecycle callbacks.
        return new B(context.getApplicationContext());
    }

    /** The window built last, until it is destroyed. */
    public static FloatWindow get() {
        return sWindow;
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.release();
            sWindow = null;
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * The same width and height size the held view inside the frame and the frame inside each
         * page.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType = MOVE_SLIDE;
        /**
         * With the defaults (false and an empty list), allowedOn() is true on every page.
         */
        private boolean filterShow;
        private List<Class<?>> filterActivities = Arrays.asList();
        /**
         * Animation length in ms for settle(); a null interpolator leaves the animator's default
         * in place.
         */
        private long duration = 300;
        private TimeInterpolator interpolator;
        private int playerType;

        private B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * @param show true: shown only on the given pages; false: shown on every page but them
         */
        public B setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = Arrays.asList(activities);
            return this;
        }

        /** How a released window moves to its place. */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /** What the window plays (1 VOD, 2 live, 3 VR live ...). */
        public B setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        /** Replaces any earlier window. */
        public void build() {
            // destroy() first unregisters and detaches the old window, so only the new one reacts
            // to page changes.
            destroy();
            sWindow = new FloatWindow(this);
        }
    }

    private final B b;
    private final Frame frame;
    private final Application.ActivityLifecycleCallbacks callbacks;
    private Activity current;
    private boolean showing;

    private FloatWindow(B b) {
        this.b = b;
        frame = new Frame(b.context);
        // The held view is added to the frame once; later page changes move the frame, which
        // carries the view with it.
        frame.addView(b.view, new FrameLayout.LayoutParams(b.width, b.height));
        frame.setX(b.x);
        frame.setY(b.y);
        // Starts from the top activity, so that show() right after build() has a page to attach to
        // before any further resume.
        if (App.getIns() != null) {
            current = App.getIns().getTopActivity();
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
                // While showing, each resumed page takes the frame over, which is how the window
                // follows the user.
                if (showing) {
                    attach();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
                // Detaches only when the destroyed page is the one hosting the frame, judged by
                // the context of the frame's parent.
                if (frame.getParent() != null && ((View) frame.getParent()).getContext() == activity) {
                    detach();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        ((Application) b.context).registerActivityLifecycleCallbacks(callbacks);
    }

    public void show() {
        showing = true;
        attach();
    }

    public void hide() {
        // The frame stays in its parent but becomes GONE; with showing false, later resumes leave
        // it alone until show() is called.
        showing = false;
        frame.setVisibility(View.GONE);
    }

    public int getPlayerType() {
        return b.playerType;
    }

    private boolean allowedOn(Activity activity) {
        // Whether the page class is in the list must equal filterShow: with true and [A] the
        // window shows only on A, and with false and [A] everywhere except A.
        return b.filterActivities.contains(activity.getClass()) == b.filterShow;
    }

    private void attach() {
        if (current == null || current.isFinishing()) {
            return;
        }
        if (!allowedOn(current)) {
            frame.setVisibility(View.GONE);
            return;
        }
        ViewGroup content = current.findViewById(android.R.id.content);
        // Re-parents only when the host has changed; detach() comes first because a view can have
        // only one parent, and addView would throw otherwise.
        if (content != null && frame.getParent() != content) {
            detach();
            content.addView(frame, new ViewGroup.LayoutParams(b.width, b.height));
        }
        frame.setVisibility(View.VISIBLE);
    }

    private void detach() {
        if (frame.getParent() != null) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
    }

    private void release() {
        showing = false;
        // Unregistering stops the Application from calling into this window after destroy().
        detach();
        ((Application) b.context).unregisterActivityLifecycleCallbacks(callbacks);
    }

    /** The window's frame: lets taps through to the view, and moves on a drag. */
    private class Frame extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        Frame(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (b.moveType == MOVE_FIXED || b.moveType == MOVE_INACTIVE) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    startX = getX();
                    // Records the raw finger point and the frame's position; these are the bases
                    // for dragging, and startX/startY are also where MOVE_BACK returns the window.
                    startY = getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once either axis passes touchSlop this returns true, the held view gets a
                    // cancel, and the rest of the gesture goes to onTouchEvent.
                    dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (b.moveType == MOVE_FIXED || b.moveType == MOVE_INACTIVE) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates stay steady while the frame moves. For example, a
                    // down at (100, 200) with the frame at (10, 20), followed by a move to (130,
                    // 180), puts the frame at (40, 0).
                    setX(startX + ev.getRawX() - downX);
                    setY(startY + ev.getRawY() - downY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settle();
                    dragging = false;
                    return true;
                default:
                    // Other actions are consumed too, such as a down that the held view did not
                    // take, so the rest of the gesture keeps coming here.
                    return true;
            }
        }

        private void settle() {
            View parent = (View) getParent();
            if (parent == null) {
                return;
            }
            if (b.moveType == MOVE_SLIDE) {
                // Snaps to the nearer side using the frame's center. For example, a 300 px frame
                // at x 500 in a 1080 px parent has its center at 650, which is past 540, so it
                // goes to 780.
                float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                // Keeps the frame inside the parent vertically; a frame taller than the parent
                // goes to 0.
                float toY = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
                animateTo(toX, toY);
            } else if (b.moveType == MOVE_BACK) {
                animateTo(startX, startY);
            }
        }

        private void animateTo(float toX, float toY) {
            ObjectAnimator ax = ObjectAnimator.ofFloat(this, "x", getX(), toX).setDuration(b.duration);
            ObjectAnimator ay = ObjectAnimator.ofFloat(this, "y", getY(), toY).setDuration(b.duration);
            if (b.interpolator != null) {
                ax.setInterpolator(b.interpolator);
                ay.setInterpolator(b.interpolator);
            }
            ax.start();
            ay.start();
        }
    }
}
