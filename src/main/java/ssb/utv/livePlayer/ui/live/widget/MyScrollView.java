/*
 * A ScrollView that reports its scroll state (0 idle, 1 touch, 2 fling), each offset change, and
 * reaching the bottom. onTouchEvent tracks whether a finger is down, and onScrollChanged reports
 * touch or fling from that. ScrollHandler declares idle, and checks for the bottom, once a delayed
 * check finds the offset unchanged since it was recorded. The handler holds the view only weakly,
 * so a pending message does not keep a detached view alive.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class MyScrollView extends ScrollView {
    private ScrollListener listener;
    private boolean touching = false;
    private int lastScrollY = 0;

    private ScrollHandler scrollHandler = new ScrollHandler(this);
    /**
     * Interface definition for a callback to be invoked when scroll is
     * changing.
     */
    public interface ScrollListener {
        /**
         * Whether is scrolling.
         *
         * @param view The view whose scroll state is being reported
         * @param scrollState The current scroll state. One of
         *            0 (idle), 1 (touch scroll) or 2 (fling).
         */
        public void onScrollStateChanged(MyScrollView view, int scrollState);

        /**
         * Whether is reach bottom.
         */
        public void onReachBottom();

        public void onScrolled(int l, int t, int oldl, int oldt);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener nothing is reported and no idle check is scheduled.
        if (null == listener) return;
        if (touching) {
            // While a finger is down, each change in the vertical offset reports state 1.
            if (t != oldt) {
                listener.onScrollStateChanged(this, 1);
            }
        } else {
            // No finger: fling. The offset is recorded and checked again after two frames. Each further
            // change reschedules the check, so idle is reported only once the offset holds still.
            if (t != oldt) {
                listener.onScrollStateChanged(this, 2);
                lastScrollY = t;
                scrollHandler.removeMessages(0);
                scrollHandler.sendEmptyMessageDelayed(0, flingCheckDelay());
            }
        }
        // Every scroll change is forwarded, horizontal ones included, once a listener is set.
        listener.onScrolled(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            // On lift the offset is recorded and checked 5 ms later; if no fling follows, idle is
            // reported, and if one does, onScrollChanged keeps pushing the check back.
            case MotionEvent.ACTION_UP:
                touching = false;
                lastScrollY = getScrollY();
                scrollHandler.removeMessages(0);
                scrollHandler.sendEmptyMessageDelayed(0, 5);
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * The delay is two frames. For example, at 60 Hz ceil(1000 / 60) = 17, which gives 34 ms, and
     * at 120 Hz it gives 18 ms; it falls back to 5 ms when the view has no display or the rate is
     * not positive.
     */
    private long flingCheckDelay() {
        Display display = getDisplay();
        if (display == null || display.getRefreshRate() <= 0f) return 5;
        return 2 * (long) Math.ceil(1000f / display.getRefreshRate());
    }

    private static class ScrollHandler extends Handler {
        WeakReference<MyScrollView> viewRef;

        public ScrollHandler(MyScrollView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyScrollView view = viewRef.get();
            if (view == null || view.listener == null) {
                return;
            }
            // 滚动位置不再变化时视为停止
            if (view.lastScrollY == view.getScrollY()) {
                view.listener.onScrollStateChanged(view,0);
                // The bottom is reached when the offset plus the visible height covers the whole
                // scroll range.
                if(view.getScrollY() + view.getHeight() >= view.computeVerticalScrollRange()) {
                    view.listener.onReachBottom();
                }
            }
        }
    }
}
