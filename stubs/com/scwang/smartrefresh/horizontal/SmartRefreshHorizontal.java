// Stand-in for SmartRefreshHorizontal (com.scwang.smartrefresh:SmartRefreshHorizontal, not served): a
// small working replacement on the 1.x SmartRefreshLayout stand-in. It loads more sideways: when the
// horizontal list inside is scrolled to its end, the load-more listener is called once, until
// finishLoadMore().
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshHorizontal extends SmartRefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Loading starts as soon as a rightward scroll reaches the end, with no footer
                    // and no pull past it, unlike SmartRefreshHorizontal, which loads on a pull
                    // beyond the end.
                    if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
                        requestLoadMore();
                    }
                }
            });
        }
    }

    void requestLoadMore() {
        if (loadMoreListener != null && !loading) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMore() {
        loading = false;
        return super.finishLoadMore();
    }
}
