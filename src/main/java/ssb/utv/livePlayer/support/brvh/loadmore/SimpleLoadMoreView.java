/*
 * Supplies the load-more footer layout and the ids of its loading, load-failed and load-ended
 * views, so that the LoadMoreView base class can find each of these three views.
 */
package ssb.utv.livePlayer.support.brvh.loadmore;

import ssb.utv.livePlayer.R;

/**
 * Simple implementation config for LoadMoreView.
 */
public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.dwutv_brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
