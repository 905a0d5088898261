/*
 * Slides a RecyclerView row sideways to show its menu by scrolling the row view's own content. A
 * down event picks the row and closes any other open one. A mostly horizontal move past the touch
 * slop takes over the gesture, and the release snaps the row fully open or shut. The touch
 * coordinates, slideItem and openItem carry state from the intercept handler to the touch handler
 * across one gesture.
 */
package ssb.utv.livePlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show their menu: the last child of a row laid out past
 * its right edge (a horizontal row whose content fills the width). A release past half the menu
 * width leaves the row open; touching another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    public final int touchSlop;
    /**
     * Row under the finger at the last down event, or null when the touch began outside any row.
     */
    public View slideItem;
    public View openItem;
    /**
     * lastX is the x already applied to the row's scroll, so each move adds only the new distance.
     */
    public float downX, downY, lastX;
    public boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A row has no menu, and never slides, unless it is a ViewGroup with at least two children
     * whose last child is not GONE.
     */
    private int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            View menu = ((ViewGroup) item).getChildAt(((ViewGroup) item).getChildCount() - 1);
            return menu.getVisibility() == GONE ? 0 : menu.getWidth();
        }
        return 0;
    }

    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                slideItem = findChildViewUnder(e.getX(), e.getY());
                if (openItem != null && openItem != slideItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Taking over only when horizontal travel beats both the slop and the vertical
                // travel leaves vertical scrolling to the list. Returning true sends the rest of
                // the gesture to onTouchEvent.
                if (slideItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)
                        && menuWidth(slideItem) > 0) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || slideItem == null) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(slideItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: scrollX 40, lastX 300 and x 280 give
                // 60, which is then clamped to 0..menu width.
                int x = (int) (slideItem.getScrollX() + lastX - e.getX());
                slideItem.scrollTo(Math.max(0, Math.min(width, x)), 0);
                lastX = e.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The integer half of the menu width decides: with 120 px, a scroll of 61 stays
                // open and 60 closes.
                if (slideItem.getScrollX() > width / 2) {
                    slideItem.scrollTo(width, 0);
                    openItem = slideItem;
                } else {
                    slideItem.scrollTo(0, 0);
                    openItem = null;
                }
                sliding = false;
                return true;
        }
        return true;
    }
}
