/*
 * Lists live-search results for a keyword in pages of pageSize anchors inside a
 * SmartRefreshLayout. initListener is the single fetch, driven by the page field: refresh sets it
 * to 0, load-more increments it, and updateKeyword resets it for a new keyword. onSearchResult
 * undoes the increment on failure, and showAnchors replaces the list for page 0 or appends later
 * pages and tells the layout whether more remain.
 */
package app.live.fragment;

import app.live.navigation.LiveRoomNavigator;
import app.live.adapter.AnchorRecommendAdapter;
import app.ui.base.BaseFragment2;
import app.util.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

/**
 * 搜索页 直播 tab
 */
public class SearchLiveFragment extends BaseFragment2 {

    public String keyword;
    public List<Anchor> anchors = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView resultList;

    public LiveListViewModel viewModel;
    public AnchorRecommendAdapter adapter;

    public int page = 0;
    public int pageSize = 10;
    public Context context;

    public static SearchLiveFragment newInstance(String keyWord) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        SearchLiveFragment fragment = new SearchLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_search_result_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();
        // Read under the same "keyWord" key that newInstance stores.
        keyword = getArguments().getString("keyWord");
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    }

    @Override
    public void initView(View view) {
        resultList = view.findViewById(R.id.rv_result);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnchorRecommendAdapter(anchors, getActivity());
        resultList.setAdapter(adapter);
        adapter.setItemClickListener(new AnchorRecommendAdapter.OnAnchorClickListener() {
            @Override
            public void onItemClick(Anchor item, int position) {
                // A result without a live opens the user page only when a user is attached; a live
                // result opens the player at this position with the whole result list.
                if (item.getLive() == null) {
                    if (item.getUser() != null) {
                        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                        intent.putExtra("id", item.getUser().getUid());
                        startActivity(intent);
                    }
                } else {
                    LiveRoomNavigator.openLiveAt(context, item, position, anchors);

                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onSearchResult steps it back if the
                // request fails, so the same page is asked for again.
                page++;
                initListener();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                initListener();
            }
        });
    }

    @Override
    public void initListener() {
        // The offset is page times pageSize: page 3 with pageSize 10 asks for results 30 to 39.
        viewModel.getSearchLiveList(keyword, page * pageSize, pageSize).observe(this,
                response -> onSearchResult(response));
    }

    private void onSearchResult(BaseResponse response) {
        dismissLoading();
        if (!response.succeed()) {
            ToastHelper.showMessage(response.getMsg());
            // A failed later page ends load-more as failed; a failed first page ends a refresh
            // only if one is running.
            if (page > 0) {
                page--;
                refreshLayout.finishLoadMore(false);
            } else if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            }
            return;
        }
        showAnchors((List) response.getData());
    }

    public final void showAnchors(List<Anchor> newAnchors) {
        if (page == 0) {
            // Page 0 clears old results and re-enables load-more, which an earlier short page may
            // have switched off.
            anchors.clear();
            refreshLayout.setNoMoreData(false);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else if (newAnchors == null || newAnchors.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (newAnchors != null && !newAnchors.isEmpty()) {
            anchors.addAll(newAnchors);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        showDefaultLoading();
        // A new keyword always restarts at page 0, so its results replace the old ones once they
        // arrive.
        page = 0;
        initListener();
    }
}
