/*
 * A GridView whose items can be reordered by long-press dragging. A press on an item schedules
 * longPressRunnable, and if the finger stays on that item for dragResponseMS, the item is hidden
 * and a translucent bitmap copy of it is shown in a separate window. While dragging, onTouchEvent
 * moves that copy, updateDragPosition reports each crossed item to the OnChangeListener, and
 * scrollRunnable keeps scrolling the grid while the finger is in its top or bottom quarter.
 * Lifting or cancelling removes the copy and shows the hidden item again. The constructor needs an
 * Activity context because of getStatusBarHeight.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import ssb.utv.livePlayer.data.http.adapter.UserInfoPhotoAdapter;

public class DragGridView extends GridView {
    /**
     * Delay in milliseconds between the press and the start of a drag; 1000 unless changed with
     * setDragResponseMS.
     */
    private long dragResponseMS = 1000;
    private boolean isDragging = false; //是否开始拖拽
    private int dragPosition;           //当前拖拽的item位置
    private View dragItemView = null;
    private int rawOffsetX;            //屏幕坐标与控件坐标的偏移(X轴)
    private int rawOffsetY;            //屏幕坐标与控件坐标的偏移(Y轴)
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    //上下边界值
    private int scrollLowerLimit;
    private int scrollUpperLimit;
    private int statusBarHeight;
    //拖拽时显示的图片
    private ImageView dragImageView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Distance from the pressed item's top-left corner to the touch point, so the floating copy
     * keeps the same grip under the finger.
     */
    private int itemOffsetY;
    private int itemOffsetX;
    /**
     * Snapshot of the pressed item taken on ACTION_DOWN and shown by longPressRunnable.
     */
    private Bitmap dragBitmap;
    /**
     * Created with the constructing thread's Looper, so the long-press and scroll runnables run on
     * that thread.
     */
    private Handler handler = new Handler();
    public DragGridView(Context context) {
        this(context, null);
    }

    private OnChangeListener onChangeListener;

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * 位置改变监听接口
     */
    public interface OnChangeListener {
        void onPositionChanged(int fromPosition, int toPosition);
    }

    /**
     * 设置长按响应时间
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    /**
     * 设置位置改变监听
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 注册长按拖拽响应
                handler.postDelayed(longPressRunnable, dragResponseMS);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //获得按下去的item position
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    //没有按在item上，不响应长按
                    handler.removeCallbacks(longPressRunnable);
                    return super.dispatchTouchEvent(ev);
                }
                //获得拖拽的item布局对象
                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                // Touch point minus item corner; a press at (150, 300) on an item at left 100, top
                // 250 gives itemOffsetX 50 and itemOffsetY 50.
                itemOffsetY = downY - dragItemView.getTop();
                itemOffsetX = downX - dragItemView.getLeft();
                // Raw minus local coordinates converts grid coordinates to screen coordinates;
                // with the grid 400 px below the screen top and at its left edge, a press at y 300
                // has getRawY 700, so rawOffsetY is 400 and rawOffsetX is 0.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                //记录上下区域值
                scrollUpperLimit = getHeight() / 4;
                scrollLowerLimit = getHeight() * 3 / 4;
                //缓存拖拽的item
                dragItemView.setDrawingCacheEnabled(true);
                // The cache is copied into a new bitmap because it is destroyed on the next line,
                // and dragBitmap must stay usable until the long press fires.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                break;
                //移动时move
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the moveX and moveY fields and serve only the check below;
                // the fields are set in onTouchEvent.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // The grid's adapter must be a UserInfoPhotoAdapter, or this cast throws on the
                // first move.
                UserInfoPhotoAdapter adapter = (UserInfoPhotoAdapter) getAdapter();
                // Index of the last adapter entry; when that entry's data is empty text and the
                // press is on it, the long press is cancelled so that slot cannot be dragged.
                int lastSize = adapter.getCount() - 1;
                //移出了按下的item，或按下的是最后一个空item时，取消长按
                if (dragItemView == null || !isPointInView(dragItemView, moveX, moveY) || (TextUtils.isEmpty((CharSequence) adapter.getDataList().get(lastSize)) && dragPosition == getAdapter().getCount() - 1)) {
                    //移除长按
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            //抬起时结束拖拽
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both pending runnables are removed before stopDrag, so no late long press or
                // scroll step runs after the gesture ends.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                stopDrag();
                isDragging = false;
                break;
        }
        // Every event still reaches the superclass, which routes it to onTouchEvent, where an
        // active drag is handled.
        return super.dispatchTouchEvent(ev);
    }

    //长按触发拖拽
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // From here on, onTouchEvent consumes moves; the pressed item is hidden so only the
            // floating copy is seen.
            isDragging = true;
            dragItemView.setVisibility(INVISIBLE);
            // 创建移动的图片
            DragGridView.this.showDragImage(dragBitmap, downX, downY);
        }
    };
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The scroll step depends on the last finger y: below the lower limit the offset is
            // -80 and the step repeats every 25 ms, above the upper limit it is +80, and otherwise
            // the repetition stops.
            int offset = 0;
            //判断滑动的子控件的位置
            if (moveY > scrollLowerLimit) {
                // 大于下边缘
                offset = -80;
                handler.postDelayed(scrollRunnable, 25);
            } else if (moveY < scrollUpperLimit) {
                // 小于上边缘
                offset = 80;
                handler.postDelayed(scrollRunnable, 25);
            } else {
                offset = 0;
                handler.removeCallbacks(scrollRunnable);
            }

            //更新拖拽到的位置
            updateDragPosition(moveX, moveY);

            // Reads the child at the possibly updated dragPosition; with a lower limit of 600, a
            // finger at y 700 and that child's top at 300, the grid is asked to place it at 220,
            // moving the content up by 80.
            View view = getChildAt(dragPosition - getFirstVisiblePosition());

            //目标位置
            int position = dragPosition;
            //在拖拽时的位置
            int itemTop = view.getTop() + offset;
            smoothScrollToPositionFromTop(position, itemTop);

        }
    };

    //让GridView按内容展开全部高度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with an effectively unbounded AT_MOST height so every row is laid out; the
        // value is shifted right by two because MeasureSpec keeps the mode in the top two bits of
        // the int.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //拖拽中处理移动和抬起
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are consumed here only while a drag is active and its floating copy exists;
        // otherwise normal GridView scrolling and clicks apply.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //在移动过程中
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragImage(moveX, moveY);
                    break;
                case MotionEvent.ACTION_UP:
                    //移动完成
                    stopDrag();
                    isDragging = false;
                    break;
            }
            // Returning true keeps the rest of the gesture in this view during the drag.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * When the point lies on a different valid item, the new slot is hidden, the old slot is shown
     * again, and the listener gets the old and new positions before dragPosition is updated;
     * points between items or outside the grid change nothing.
     */
    private void updateDragPosition(int x, int y) {
        //通过坐标获得目标item的位置
        int toPosition = pointToPosition(x, y);

        if (toPosition != dragPosition && toPosition != AdapterView.INVALID_POSITION) {
            getChildAt(toPosition - getFirstVisiblePosition()).setVisibility(INVISIBLE);
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(VISIBLE);
            if (onChangeListener != null) {
                onChangeListener.onPositionChanged(dragPosition, toPosition);
            }
            dragPosition = toPosition;
        }
    }

    /**
     * 判断坐标(x, y)是否在view的范围内
     */
    private boolean isPointInView(View view, int x, int y) {
        // The view's left and top are in the grid's own coordinates, like the touch point, and the
        // edges count as inside.
        int viewX = view.getLeft();
        int viewY = view.getTop();
        return x >= viewX && x <= viewX + view.getWidth() && y >= viewY && y <= viewY + view.getHeight();
    }

    //显示拖拽的图片
    private void showDragImage(Bitmap bitmap, int x, int y) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Places the copy where the item is drawn on screen; with the numbers above and a 60 px
        // status bar, x = 150 - 50 + 0 = 100 and y = 300 - 50 + 400 - 60 = 590.
        windowParams.x = x - itemOffsetX + rawOffsetX;
        windowParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay is neither focusable nor touchable, so touches pass through it and the grid
        // keeps receiving the drag gesture.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        // The overlay stays on screen until removeDragImage removes it from the window manager.
        windowManager.addView(dragImageView, windowParams);
    }

    //移动到X.Y的位置
    private void moveDragImage(int xpoint, int ypoint) {
        windowParams.x = xpoint - itemOffsetX + rawOffsetX;
        windowParams.y = ypoint - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        // Each move also posts scrollRunnable, which uses moveY to decide whether to keep
        // scrolling.
        updateDragPosition(xpoint, ypoint);
        handler.post(scrollRunnable);
    }

    //移除图片
    private void removeDragImage() {
        // The null check and reset let stopDrag run more than once per gesture without removing
        // the window twice.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    //停止拖拽
    private void stopDrag() {
        // Any exception, such as a null child when dragPosition is not on screen, is printed and
        // otherwise ignored so the gesture can still end.
        try {
            //恢复拖拽item的显示
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(VISIBLE);
            removeDragImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // The context must be an Activity, or the cast throws; the status bar height is taken as
        // the top of the visible display frame.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The frame top is 0 when the window has not been laid out yet, so the height is then read
        // by reflection from the platform's internal dimension resource, and 0 is returned if that
        // fails.
        if (0 == statusBarHeight) {
            Class<?> dimenClass;
            try {
                dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                int dimenId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
