/*
 * Shows one ranking page by page in a pull-to-refresh list, with a summary line of contributor
 * count and total below it. The lazy base calls initData and initView to create the view model and
 * bind views, setup supplies the request, and loadData wires the adapter and listeners and then
 * asks for page 0. Every fetch goes through loadPage, whose response passes through onRankResponse
 * into handleRankData, which replaces the rows for page 0 and appends them otherwise.
 * Pull-to-refresh and reaching the bottom while idle are the two triggers, and the shared loading
 * flag keeps them from overlapping.
 */
package app.live.fragment;

import app.live.adapter.UserRankAdapter;
import app.live.callback.LongCallback;
import app.live.dialog.DividerItemDecoration2;
import app.ui.base.LazyFragment;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.RankPeriod;
import ssb.utv.livePlayer.data.model.bean.UserRank;
import ssb.utv.livePlayer.data.model.bean.UserRankBean;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.viewmodel.GiftViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;

/**
 * Ranking list for one user, period and rank type. setup() must run before loadData(), which reads
 * activity and the request values setup() stores.
 */
public class LiveRankFragment extends LazyFragment {

    public GiftViewModel giftViewModel;
    public FragmentActivity activity;

    public SwipeRefreshLayout refreshLayout;
    public LinearLayoutCompat emptyLayout;
    public AppCompatTextView emptyTips;
    public RecyclerView rankList;

    public LinearLayoutCompat myRankLayout;
    public FrameLayout myRankFrame;
    public AppCompatTextView myRankNum;
    public AppCompatImageView myAvatar;
    public AppCompatTextView myName;
    public AppCompatTextView myRankContent;
    public AppCompatTextView myContribution;

    public UserRankAdapter rankAdapter;
    public EmptyView emptyView;

    public long userId;
    public RankPeriod period;
    public int rankType;
    /**
     * Index of the last page that loaded successfully; the next bottom-reached load asks for page
     * + 1.
     */
    public int page = 0;
    /**
     * Set from each successful response; while it is false, reaching the bottom loads nothing.
     */
    public boolean hasMore = false;
    /**
     * True from the moment a request is sent until its response arrives, whatever the result;
     * loadPage drops calls made while it is set.
     */
    public boolean loading = false;
    public int pageSize = 20;
    public boolean isSelf = false;

    public List<UserRank> ranks = new ArrayList<>();
    public LongCallback clickListener = null;

    public void setOnUserClickListener(LongCallback listener){
        this.clickListener = listener;
    }

    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        giftViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.srl_rank);

        emptyLayout = view.findViewById(R.id.ll_empty_layout);
        emptyTips = view.findViewById(R.id.tv_empty_tips);

        rankList = view.findViewById(R.id.rv_rank);

        myRankLayout = view.findViewById(R.id.ll_my_rank);
        myRankFrame = view.findViewById(R.id.fl_my_rank);
        myRankNum = view.findViewById(R.id.tv_rank_num);
        myAvatar = view.findViewById(R.id.iv_avatar);
        myName = view.findViewById(R.id.tv_name);
        myRankContent = view.findViewById(R.id.tv_rank_content);
        myContribution = view.findViewById(R.id.tv_contribution);

    }

    public void setup(FragmentActivity activity, long userId, RankPeriod period, int rankType) {
        this.userId = userId;
        this.activity = activity;
        this.period = period;
        this.rankType = rankType;
        // isSelf is true only when a user is logged in and that user's uid equals the requested
        // userId; with no logged-in user it is false.
        this.isSelf = UserManager.getInstance().getUser() != null
                && UserManager.getInstance().getUser().getUid() == this.userId;
    }

    @Override
    public void loadData() {
        rankAdapter = new UserRankAdapter(ranks, activity);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        rankList.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration divider = new DividerItemDecoration2(activity, RecyclerView.VERTICAL,
                DensityUtils.dpToPx(1.0F),
                activity.getResources().getColor(R.color.line_color));
        rankList.addItemDecoration(divider);
        rankList.setAdapter(rankAdapter);
        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserRank rankBean = rankAdapter.getItem(position);
                // The listener receives the uid of the tapped row's user; rows without a user, or
                // taps with no listener set, are ignored.
                if (clickListener != null && rankBean != null && rankBean.getUser() != null) {
                    clickListener.onValue(rankBean.getUser().getUid());
                }
            }
        });

        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling settles, so one fling past the end triggers at most
                // one request for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(LiveRankFragment.this.rankList) && !loading && hasMore) {
                        loadPage(page + 1);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0, which replaces the rows instead of
                // appending; if a load is already running, loadPage ignores this call.
                loadPage(0);
            }
        });

        emptyTips.setText(R.string.no_data_and_retry);
        emptyView = new EmptyView(this.activity);
        // Full width and wrapped height, so the empty view spans the list when the adapter shows
        // it for an empty first page.
        setFullWidth(emptyView);
        emptyView.setTopMartin(DensityUtils.dpToPx(45.0F));
        emptyView.setTips(R.string.no_data);
        emptyView.setRefreshVisible(false);
        // Initial load, made only after the adapter and listeners are in place so the response has
        // somewhere to go.
        loadPage(0);
    }

    public final void setFullWidth(LinearLayoutCompat layout) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
    }

    public final void loadPage(final int page) {
        if (loading) {
            return;
        }
        loading = true;

        // The offset is page times pageSize: page 2 with pageSize 20 asks for rows 40 to 59. The
        // response is observed with this fragment as lifecycle owner and handed on together with
        // the page it was asked for.
        giftViewModel.fetchReceiveUserRank(
                        period, userId != 0 ? userId : 0,
                        rankType, page * pageSize, pageSize)
                .observe(this,
                        response -> onRankResponse(page, response));
    }

    /**
     * Refreshing and loading are cleared before the success check, so a failed page still lets
     * later loads through. page is recorded only on success, so a failed page is asked for again.
     */
    public final void onRankResponse(int page, BaseResponse<UserRankBean> response) {
        refreshLayout.setRefreshing(false);
        loading = false;
        if (!response.succeed()) {
            ToastHelper.showMessage(response.getMsg());
            return;
        }
        this.page = page;
        handleRankData(page, response);
    }

    public final void handleRankData(int page, BaseResponse<UserRankBean> response) {
        UserRankBean rankBean = response.getData();
        List<UserRank> list = rankBean.getList();

        if (list == null) {
            list = new ArrayList<>();
        }

        // More pages are assumed only when a response holds more than 10 rows: 15 rows sets
        // hasMore, exactly 10 clears it.
        hasMore = list.size() > 10;

        // Page 0 replaces the whole list and refreshes the summary line; later pages only append,
        // so the summary keeps its first-page values.
        if (page == 0) {
            rankAdapter.setNewData(list);
            if (list.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                // The empty view is attached only for an empty first page; an empty later page
                // leaves the rows as they were.
                rankAdapter.setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            showContribution(rankBean.getSelf(), rankBean.getPresentUserCount(), rankBean.getTotalCount());
        } else {
            if (!list.isEmpty()) {
                rankAdapter.addData(list);
                rankAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void showContribution(UserRank userRank, long presentUserCount, long totalCount) {
        // The contributor count goes in as a raw number and the total through CountFormatter,
        // filling the rank_total_contribution format string.
        myContribution.setText(String.format(getString(R.string.rank_total_contribution), presentUserCount,
                CountFormatter.format(totalCount)));
    }

    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        } else {
            // At the bottom when the visible height plus the scrolled distance reaches the content
            // height: extent 400, offset 600, range 1000 gives true. A null view counts as not at
            // the bottom.
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                    >= recyclerView.computeVerticalScrollRange();
        }
    }

    public void setRankListener(RankListener listener) {
    }

    public interface RankListener {
    }
}
