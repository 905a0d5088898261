/*
 * A RecyclerView base that settles touch gestures with its parent and tracks which end of a linear
 * list is fully in view. Each gesture starts with the parent forbidden to intercept. The first
 * move with unequal axis motion locks the gesture to horizontal or vertical, and handleHorizontal
 * or handleVertical then either keeps the parent out or, at an edge or on the cross axis, lets it
 * intercept. At an edge the caller's Interceptable decides whether the parent takes over.
 * Separately, a scroll listener registered in init keeps scrollState, read through getState, in
 * step with the fully visible items.
 */
package com.soltalix.comp.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemRecyclerView extends RecyclerView {
    private static final String TAG = "ItemRecyclerView";

    /**
     * Which end of a linear list is fully in view, as set by the scroll listener; it stays MIDDLE
     * until the first scroll callback.
     */
    public enum ScrollState {
        MIDDLE, FAR_LEFT, FAR_TOP, FAR_RIGHT, FAR_BOTTOM
    }

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Asked only when the list is at an edge and the gesture pushes past it. Returning true lets
     * the parent intercept.
     */
    public interface Interceptable {
        boolean needDisallowIntercepted(Direction direction);
    }

    /**
     * The axis the current gesture is locked to. It is NONE from each ACTION_DOWN until the first
     * move with unequal horizontal and vertical motion.
     */
    private enum ScrollType {
        NONE, HORIZONTAL, VERTICAL
    }

    private ScrollState scrollState = ScrollState.MIDDLE;
    private ScrollType scrollType = ScrollType.NONE;
    /**
     * Raw screen coordinates of the previous event, updated after every event so each move delta
     * is measured from the last one.
     */
    private float lastX = 0;
    private float lastY = 0;
    private Interceptable interceptable;

    public ScrollState getState(){
        return scrollState;
    }

    public void setInterceptable(Interceptable listener){
        interceptable = listener;
    }

    public abstract void onLeft();

    public abstract void onTop();

    public abstract void onRight();

    public abstract void onBottom();

    public ItemRecyclerView(Context context) {
        super(context);
        init();
    }

    public ItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        float dx = 0;
        float dy = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollType = ScrollType.NONE;
                // Each gesture starts with the parent forbidden to intercept; the handlers below
                // decide whether to release it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dx = x - lastX;
                dy = y - lastY;
                float absDX = 0;
                float absDY = 0;
                absDX += Math.abs(dx);
                absDY += Math.abs(dy);

                // Example: dx = 5 and dy = -12 give 5 < 12, so the gesture locks to VERTICAL and
                // handleVertical(-12) runs. The lock holds until the next ACTION_DOWN.
                if (scrollType == ScrollType.NONE) {
                    if (absDX > absDY) {
                        scrollType = ScrollType.HORIZONTAL;
                        handleHorizontal(dx);
                    } else if (absDX < absDY) {
                        scrollType = ScrollType.VERTICAL;
                        handleVertical(dy);
                    } else {
                        // Equal motion on both axes, including no motion, locks no axis and lets
                        // the parent intercept.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (scrollType == ScrollType.HORIZONTAL) {
                    handleHorizontal(dx);
                } else if (scrollType == ScrollType.VERTICAL) {
                    handleVertical(dy);
                }
                break;
        }
        lastX = x;
        lastY = y;
        // The event always continues to RecyclerView's own handling, whatever was decided for the
        // parent.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isHorizontally() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        return layoutManager.canScrollHorizontally();
    }

    public boolean isVertically() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        return layoutManager.canScrollVertically();
    }

    public boolean isFirstCompletelyVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        // Only LinearLayoutManager and its subclasses are checked; any other manager gives false.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            return firstVisibleItemPosition == 0;
        }
        return false;
    }

    public boolean isLastCompletelyVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        int itemCount = layoutManager.getItemCount();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // With no items both sides are -1 (NO_POSITION equals itemCount - 1), so an empty list
            // counts as showing its last item.
            return lastItemPosition == itemCount - 1;
        }
        return false;
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = getLayoutManager();

                if (layoutManager == null) {
                    return;
                }

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // The first-item test runs first, so when every item fits on screen the state
                    // is FAR_LEFT or FAR_TOP, never FAR_RIGHT or FAR_BOTTOM. Any list that cannot
                    // scroll horizontally is treated as vertical.
                    if (firstPosition == 0) {
                        if (layoutManager.canScrollHorizontally()) {
                            // 横向滑动到最左端
                            scrollState = ScrollState.FAR_LEFT;
                        } else {
                            // 纵向滑动到最顶端
                            scrollState = ScrollState.FAR_TOP;
                        }
                    } else if (lastPosition == layoutManager.getItemCount() - 1) {
                        if (layoutManager.canScrollHorizontally()) {
                            // 横向滑动到最右端
                            scrollState = ScrollState.FAR_RIGHT;
                        } else {
                            // 纵向滑动到最底端
                            scrollState = ScrollState.FAR_BOTTOM;
                        }
                    } else {
                        // 滑动到中间
                        scrollState = ScrollState.MIDDLE;
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the parent was allowed to intercept. canScrollHorizontally(-1) false
     * means the list is at its left edge, where dx >= 0 cannot scroll it further. There, dx = 8
     * passes RIGHT to interceptable and dx = 0 passes LEFT. A list that scrolls neither way
     * changes nothing.
     */
    private boolean handleHorizontal(float dx) {
        if (isHorizontally()) {
            if (!canScrollHorizontally(-1) && dx >= 0) {
                // 不能向左滑动,并且继续向左滑动，交给外层view处理
                if (interceptable != null && interceptable.needDisallowIntercepted(dx > 0 ? Direction.RIGHT : Direction.LEFT)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            } else if (!canScrollHorizontally(1) && dx <= 0) {
                // 不能向右滑动,并且继续向右滑动，交给外层view处理
                if (interceptable != null && interceptable.needDisallowIntercepted(dx > 0 ? Direction.RIGHT : Direction.LEFT)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            } else {
                // Away from both edges the list takes the gesture, so the parent stays locked out.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (isVertically()) {
            // A horizontal gesture on a vertical-only list is released to the parent.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Mirrors handleHorizontal on the vertical axis. At the top, dy > 0 asks interceptable with
     * BOTTOM and dy = 0 with TOP. At the bottom, dy <= 0 always asks with TOP.
     */
    private boolean handleVertical(float dy) {
        if (isVertically()) {
            if (!canScrollVertically(-1) && dy >= 0) {
                // 不能向上滑动,并且继续向上滑动，交给外层view处理
                if (interceptable != null && interceptable.needDisallowIntercepted(dy > 0 ? Direction.BOTTOM : Direction.TOP)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            } else if (!canScrollVertically(1) && dy <= 0) {
                // 不能向下滑动,并且继续向下滑动，交给外层view处理
                if (interceptable != null && interceptable.needDisallowIntercepted(dy > 0 ? Direction.BOTTOM : Direction.TOP)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            } else{
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (isHorizontally()) {
            // A vertical gesture on a horizontal-only list is released to the parent.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
