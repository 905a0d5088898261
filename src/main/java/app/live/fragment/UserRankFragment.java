/*
 * Shows a paged list of user gift rankings for one period and user id, with pull-to-refresh and
 * load-more. initData reads the arguments and gets the view model, initView wires the list and its
 * refresh listeners, and initListener starts the first load. Each request observes the view
 * model's result through handleResponse. On success, rows go into the list the adapter shares. On
 * failure, the page counter is rolled back. The latest total count goes to the hosting
 * UserGiftRankingActivity whenever the fragment becomes visible, and right after each load for the
 * HOUR period.
 */
package app.live.fragment;

import app.live.adapter.GiftRankAdapter;
import app.ui.base.BaseFragment2;
import app.util.ToastHelper;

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
import ssb.utv.livePlayer.data.model.bean.LiveTag;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserGiftRankingActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;

public class UserRankFragment extends BaseFragment2 {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GiftRankAdapter adapter;
    /**
     * The adapter is built on this same list, so the list is cleared and appended in place and
     * then followed by notifyDataSetChanged.
     */
    private List<UserRank> rankList = new ArrayList<>();

    private String period;
    /**
     * The page number starts at 0. The request offset is page * pageSize, so page 2 asks for 20
     * rows starting at 40.
     */
    private int page = 0;
    private int pageSize = 20;
    private long userId = 0;
    private UserViewModel viewModel;

    /**
     * Keeps the total from the last non-null response so onVisible can hand it to the activity
     * again.
     */
    private long totalCount = 0;

    public static UserRankFragment newInstance(String period, long id){
        Bundle args = new Bundle();
        args.putString("period",period);
        args.putLong("id",id);
        UserRankFragment fragment = new UserRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_uset_fans;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the fragment to be built by newInstance; with no arguments, getArguments() is
        // null and this line throws.
        period = getArguments().getString("period");
        userId = getArguments().getLong("id",0);

        viewModel = new ViewModelProvider( this ).get( UserViewModel.class );
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_fans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GiftRankAdapter(rankList,getActivity(),0);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is increased before the request, and handleResponse decreases it again
                // if the request fails.
                page ++;
                requestRankings();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes onRankingLoaded clear the old rows before adding the
                // new ones.
                page = 0;
                requestRankings();
            }
        });


        adapter.setListener(new GiftRankAdapter.OnRankItemClickListener() {
            @Override
            public void onItemClick(LiveTag tag, int position) {
                // Position indexes rankList, because the adapter draws from the same list; the tag
                // argument is not used.
                startActivity(new Intent(getActivity(), UserMainPageActivity.class)
                        .putExtra("id",rankList.get(position).getUser().getUid()));
            }
        });
    }

    @Override
    public void initListener() {
        showDefaultLoading();
        requestRankings();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Casts the host to UserGiftRankingActivity and skips the update while the activity is
        // finishing or destroyed.
        UserGiftRankingActivity activity = (UserGiftRankingActivity) this.getActivity();
        if (activity!= null && !activity.isFinishing() && !activity.isDestroyed()){
            activity.setTotalCount(totalCount);
        }
    }

    private void requestRankings() {
        // Each call observes a new result with this fragment as lifecycle owner.
        viewModel.getRankingList(period, userId, 1, page * pageSize, pageSize)
                .observe(this, this::handleResponse);
    }

    private void handleResponse(BaseResponse<UserRankBean> rankBeanBaseResponse) {
        dismissLoading();
        if (rankBeanBaseResponse.succeed()){
            onRankingLoaded(rankBeanBaseResponse.getData());
        }else{
            ToastHelper.showMessage(rankBeanBaseResponse.getMsg());
            // A failed first page only ends the refresh. A failed later page moves the counter
            // back, so the next load-more asks for the same page again.
            if (page == 0) {
                refreshLayout.finishRefresh(false);
            } else {
                page--;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    private void onRankingLoaded(UserRankBean bean) {
        if (page == 0) {
            rankList.clear();
            refreshLayout.finishRefresh();
        } else {
            // A missing list or a short page, such as 12 rows when 20 were asked for, marks the
            // end and stops further load-more.
            if (bean == null || bean.getList() == null || bean.getList().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
            rankList.addAll(bean.getList());
        }
        adapter.notifyDataSetChanged();
        // A null response leaves the previous totalCount unchanged.
        if (bean != null) {
            totalCount = bean.getTotalCount();
        }
        // Only the HOUR period pushes the count right away; every period also pushes it in
        // onVisible.
        if (period.equals("HOUR")){
            UserGiftRankingActivity activity = (UserGiftRankingActivity) this.getActivity();
            if (activity!= null && !activity.isFinishing() && !activity.isDestroyed()){
                activity.setTotalCount(totalCount);
            }
        }
    }
}
