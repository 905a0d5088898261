/*
 * A NestedScrollView that reports each scroll change to one listener. On moves that are mostly
 * sideways, it lets its parent intercept touches again, so a horizontally scrolling parent can
 * take the gesture.
 */
package com.soltalix.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private static final String TAG = "MyScrollView";
    private OnScrollChangedListener onScrollChangedListener;
    private float lastX = 0;
    private float lastY = 0;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only one listener is held, and setting another replaces it. With none set, only the base
        // scroll runs.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(MyNestedScrollView v, int x, int y, int oldX, int oldY);
    }

    /**
     * Raw screen coordinates are read before dispatch. This check runs after super, so it can undo
     * a disallow request that the scroll view made while handling the same event. A move with dx
     * 12 and dy 5, or with equal dx and dy, counts as horizontal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getRawX();
        float curY = ev.getRawY();

        boolean ret = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaX = Math.abs(curX - lastX);
            float deltaY = Math.abs(curY - lastY);
            if (deltaX >= deltaY) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Updated on every action, including down, so each move is compared with the event just
        // before it.
        lastX = curX;
        lastY = curY;
        return ret;
    }

}
