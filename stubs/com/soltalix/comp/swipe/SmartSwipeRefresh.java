// Stand-in for the SmartSwipe library (copied under com.soltalix.comp.swipe; com.billy.android:smart-swipe
// is not served): a small working replacement.
package com.soltalix.comp.swipe;

import android.view.View;

import com.soltalix.comp.swipe.consumer.SlidingConsumer;
import com.soltalix.comp.swipe.listener.SimpleSwipeListener;

/**
 * Pull to refresh on any view: dragging the content down past the header's height and letting go
 * keeps the header open, shows it loading and asks the data loader to refresh; finished() closes
 * it. A shorter pull springs back. No drag starts while refreshing.
 */
public class SmartSwipeRefresh {
    private final SlidingConsumer consumer;
    private final int refreshDirection;
    private SmartSwipeRefreshHeader header;
    private SmartSwipeRefreshDataLoader dataLoader;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;

    private SmartSwipeRefresh(View view, SlidingConsumer consumer, boolean horizontal, boolean reverse) {
        this.consumer = consumer;
        refreshDirection = horizontal ? (reverse ? SwipeConsumer.DIRECTION_RIGHT : SwipeConsumer.DIRECTION_LEFT)
                : (reverse ? SwipeConsumer.DIRECTION_BOTTOM : SwipeConsumer.DIRECTION_TOP);
        consumer.mEnabledDirections |= refreshDirection;
        ((SwipeConsumer) consumer).openThreshold = 1f;
        SmartSwipe.wrap(view).addConsumer(consumer);
        consumer.addListener(new SimpleSwipeListener() {
            @Override
            public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer c, int direction) {
                if (header != null) {
                    header.onStartDragging();
                }
            }

            @Override
            public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer c, int direction, boolean settling, float progress) {
                if (header != null && !refreshing) {
                    header.onProgress(!settling, progress);
                }
            }

            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer c, int direction) {
                if (refreshing) {
                    return;
                }
                refreshing = true;
                c.locked = true;
                if (header != null) {
                    header.onDataLoading();
                }
                if (dataLoader != null) {
                    dataLoader.onRefresh(SmartSwipeRefresh.this);
                }
            }

            @Override
            public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer c, int direction) {
                refreshing = false;
                c.locked = false;
                if (header != null) {
                    header.onReset();
                }
            }
        });
    }

    /**
     * Pull to refresh on view with the consumer: horizontal and reverse choose the edge (false,
     * false: pulled down from the top); sensitivity below 1 makes a drag start later; a pull may go
     * overSwipeFactor times the header's height past it.
     */
    public static SmartSwipeRefresh create(View view, SlidingConsumer consumer, boolean horizontal, boolean reverse,
                                           float sensitivity, float overSwipeFactor) {
        SmartSwipeRefresh refresh = new SmartSwipeRefresh(view, consumer, horizontal, reverse);
        consumer.setSensitivity(sensitivity);
        ((SwipeConsumer) consumer).overSwipeFactor = overSwipeFactor;
        return refresh;
    }

    public SmartSwipeRefresh setHeader(SmartSwipeRefreshHeader header) {
        this.header = header;
        header.onInit(false);
        consumer.setTopDrawerView(header.getView());
        return this;
    }

    public SmartSwipeRefresh setDataLoader(SmartSwipeRefreshDataLoader dataLoader) {
        this.dataLoader = dataLoader;
        return this;
    }

    /**
     * No footer is used: loading more is off.
     */
    public SmartSwipeRefresh disableLoadMore() {
        loadMoreEnabled = false;
        return this;
    }

    /**
     * Ends a refresh: the header closes after the delay its onFinish asks for.
     */
    public void finished(boolean success) {
        if (!refreshing) {
            return;
        }
        long delay = header != null ? header.onFinish(success) : 0;
        consumer.mWrapper.postDelayed(new Runnable() {
            @Override
            public void run() {
                consumer.smoothClose();
            }
        }, Math.max(0, delay));
    }

    public interface SmartSwipeRefreshHeader {
        View getView();

        void onInit(boolean initWithRefreshingStatus);

        void onStartDragging();

        void onProgress(boolean isDragging, float progress);

        void onDataLoading();

        long onFinish(boolean success);

        void onReset();
    }

    public interface SmartSwipeRefreshDataLoader {
        void onRefresh(SmartSwipeRefresh refresh);

        void onLoadMore(SmartSwipeRefresh refresh);
    }
}
