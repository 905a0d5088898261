/*
 * Shows a paged list of either the users a given user follows or that user's fans, with
 * pull-to-refresh and load-more. newInstance stores the arguments, initData reads them and creates
 * the view model, and initView builds the list. initListener then starts the first load. Each page
 * request uses page times pageSize as its offset. Responses go through updateUsers, which replaces
 * the list on page 0 and appends on later pages. A failed load rolls the page counter back.
 */
package app.live.fragment;

import app.live.adapter.UserFansAdapter;
import app.ui.base.BaseFragment2;
import app.util.DensityUtils;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;

public class FansFragment extends BaseFragment2 implements OnRefreshLoadMoreListener {

    /**
     * Zero selects the follow list. Any other value selects the fans list.
     */
    public int position;
    public long userId;

    public List<UserInfo> users = new ArrayList<>();
    public UserFansAdapter adapter;

    /**
     * Page numbers start at zero. With pageSize 20, page 2 requests offset 40.
     */
    public int page = 0;
    public int pageSize = 20;

    public UserViewModel viewModel;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyView emptyView;

    /**
     * The keys "position" and "uid" must match those read in initData.
     */
    public static FansFragment newInstance(int position, long userId) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putLong("uid", userId);
        FansFragment fragment = new FansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_uset_fans;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments is dereferenced directly, so the fragment has to be built through
        // newInstance.
        position = getArguments().getInt("position", 0);
        userId = getArguments().getLong("uid");
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_fans);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        // The empty view is made in code and attached to the adapter only when the list ends up
        // empty.
        emptyView = new EmptyView(getActivity());
        setMatchParentWidth(emptyView);
        emptyView.setTopMartin(DensityUtils.dpToPx(140.0F));
        emptyView.setTips(R.string.no_data);
        emptyView.setRefreshVisible(false);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserFansAdapter(users, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                // The click position indexes users directly, the same list handed to the adapter.
                intent.putExtra("id", users.get(position).getUserBase().getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {
        // The first page loads here, once the views and listeners exist.
        showDefaultLoading();
        loadData();
    }

    // Position 0 lists followed users, any other position lists fans
    public final void loadData() {
        if (position == 0) {
            // Both branches send the same paging values. Only the endpoint and the response
            // handler differ.
            viewModel.getFollowList(page * pageSize, pageSize, userId).observe(this, response -> {
                onFollowResponse(response);
            });
        } else {
            viewModel.getFansList(page * pageSize, pageSize, userId).observe(this, response -> {
                onFansResponse(response);
            });
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request. onLoadFailed steps it back if the request fails.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 0 makes updateUsers clear the old rows instead of appending.
        page = 0;
        loadData();
    }


    private void onFollowResponse(BaseResponse response) {
        dismissLoading();
        if (response.succeed()) {
            updateUsers((List<UserInfo>) response.getData());
        } else {
            onLoadFailed();
            ToastHelper.showMessage(response.getMsg());
        }
    }

    private void onLoadFailed() {
        // If page 3 fails it drops back to 2, so the next load-more asks for page 3 again at
        // offset 60.
        if (page == 0) {
            refreshLayout.finishRefresh(false);
        } else {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void onFansResponse(BaseResponse response) {
        dismissLoading();
        if (response.succeed()) {
            updateUsers((List<UserInfo>) response.getData());
        } else {
            onLoadFailed();
            ToastHelper.showMessage(response.getMsg());
        }
    }

    public final void updateUsers(List<UserInfo> userList) {
        // Clearing only on page 0 lets refresh replace the list while load-more appends.
        if (page == 0) {
            users.clear();
        }
        if (userList != null && !userList.isEmpty()) {
            users.addAll(userList);
        }
        if (page == 0) {
            refreshLayout.finishRefresh();
        }
        // A full page means more may exist. For example, 20 rows with pageSize 20 keeps load-more
        // enabled, while 12 rows or a null list marks the end.
        if (userList != null && userList.size() >= pageSize) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        // The empty check runs after the list is updated, so a refresh that returns nothing shows
        // the empty view.
        if (users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view fill the parent's width and wrap its height, so the empty view spans the
     * list.
     */
    public final void setMatchParentWidth(LinearLayoutCompat view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }


}
