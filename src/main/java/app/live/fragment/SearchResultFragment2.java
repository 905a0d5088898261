/*
 * Shows paged user-search results. search() and pull-to-refresh reset page to 0, and load-more
 * increments it. initListener asks the view model for keyWord at offset page*pageSize with a limit
 * of pageSize and observes the reply, and handleResponse either merges it through updateList or
 * rolls back the page and reports the error. initData must run before initListener, because it
 * sets keyWord and the view model. Tapping a result opens its live room when it has one, and the
 * user's profile page otherwise.
 */
package app.live.fragment;

import app.live.adapter.AnchorResultAdapter;
import app.live.navigation.LiveRoomNavigator;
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
 * 用户搜索结果列表
 */
public class SearchResultFragment2 extends BaseFragment2 {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public Context context;
    public List<Anchor> anchors = new ArrayList<>();
    public AnchorResultAdapter adapter;
    public String keyWord;
    /**
     * Zero-based page index; the request offset is page*pageSize, so page 2 with pageSize 10
     * starts at 20.
     */
    public int page = 0;
    public int pageSize = 10;
    public LiveListViewModel viewModel;

    public static SearchResultFragment2 newInstance(String keyword)
    {
        SearchResultFragment2 fragment = new SearchResultFragment2();

        Bundle bundle = new Bundle();
        bundle.putString("keyWord",keyword);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dwutv_fragment_live_search_result_live;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        context = getContext();
        // The fragment must be created through newInstance, or getArguments returns null here.
        keyWord = getArguments().getString("keyWord");
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    }

    @Override
    public void initView(View view)
    {
        recyclerView = view.findViewById(R.id.rv_result);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnchorResultAdapter(anchors, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new AnchorResultAdapter.OnResultAnchorClickListener() {
            @Override
            public void onItemClick(Anchor anchor, int position) {
                // A result without a live opens the profile by uid if it has a user and does
                // nothing otherwise; either way the method returns before the live-room path.
                if(anchor.getLive() == null){
                    if(anchor.getUser() != null){
                        Intent homeIntent = new Intent(getActivity(), UserMainPageActivity.class);
                        homeIntent.putExtra("id", anchor.getUser().getUid());

                        startActivity(homeIntent);

                    }
                    return;
                }
                // Passes the tapped position along with the adapter's full loaded list.
                LiveRoomNavigator.openLiveAt(context, anchor, position, adapter.getData());
            }

        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; a failed response decrements it
                // again in handleResponse.
                page += 1;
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
    public void initListener()
    {
        // Observes the LiveData returned for this request with the fragment as lifecycle owner.
        viewModel.getSearchUserList(keyWord, page * pageSize, pageSize).observe(this, response -> handleResponse(response));
    }

    /**
     * Lets the parent switch to a new keyword. It shows a loading indicator, which handleResponse
     * dismisses, and reloads from page 0.
     */
    public void search(String keyWord)
    {
        this.keyWord = keyWord;
        showDefaultLoading();
        page = 0;
        initListener();
    }

    /**
     * On failure, page 0 ends the refresh as failed. A later page steps back, e.g. a failed page 3
     * returns page to 2, so the next load-more asks for page 3 again.
     */
    private void handleResponse(BaseResponse response)
    {
        dismissLoading();
        if (response.succeed()) {
            // The response data is assumed to be a list of Anchor.
            List<Anchor> list = (List<Anchor>) response.getData();
            updateList(list);
        } else {
            ToastHelper.showMessage(response.getMsg());
            if (page == 0) {
                refreshLayout.finishRefresh(false);
            } else {
                page -= 1;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Page 0 clears the old results and resets the no-more-data flag, so that load-more works
     * again after a new search. finishRefresh is called only during a pull-refresh, since search()
     * uses its own loading indicator.
     */
    public final void updateList(List<Anchor> list)
    {
        if (page == 0) {
            anchors.clear();
            refreshLayout.setNoMoreData(false);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else {
            // A later page with fewer than pageSize results, e.g. 7 of 10, or with null, ends
            // paging; a short first page does not.
            if (list == null || list.size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        if (list != null && !list.isEmpty()) {
            anchors.addAll(list);
        }
        // Redraws the whole list after the clear or the append.
        adapter.notifyDataSetChanged();
    }


}
