/*
 * Shows a list of PK contributions in a RecyclerView with 1dp dividers and a tips view for when
 * there are no rows. The host must call init first to store the activity and targetId, because
 * initListener uses that activity to build the adapter, the layout manager, the divider and its
 * color. initView only finds the RecyclerView. initListener wires the adapter to the shared
 * contributions list and prepares the empty view. showContributions then either appends the rows
 * it gets or shows the empty view.
 */
package app.live.fragment;

import app.util.DensityUtils;
import app.live.adapter.PkContributionRankAdapter;
import app.live.dialog.DividerItemDecoration2;
import app.ui.base.BaseFragment2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.model.bean.PKContribution;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.viewmodel.GiftViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;

public class ContributionRankFragment extends BaseFragment2 {
    /**
     * Backing list given to the adapter; rows from showContributions are appended through the
     * adapter, not assigned here.
     */
    public List<PKContribution> contributions = new ArrayList<>();
    public PkContributionRankAdapter adapter;
    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public FragmentActivity activity;
    public boolean isLoading;
    public boolean isLastPage;
    public long targetId;

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_contribution_rank;
    }

    @Override
    public void initData(Bundle bundle) {
        GiftViewModel mGiftViewModel = new ViewModelProvider(this).get(GiftViewModel.class);
    }

    @Override
    public void initView(View view) {
        initRecyclerView(view);
    }

    public final void initRecyclerView(View view) {
        // The field is set only when a match is found, so a search in a view without R.id.rv_rank
        // leaves the earlier RecyclerView in place.
        RecyclerView found = view.findViewById(R.id.rv_rank);
        if (found != null) {
            recyclerView = found;
        }
    }

    @Override
    public void initListener() {
        // activity must already be set by init, or the adapter, layout manager and resources below
        // have no context.
        adapter = new PkContributionRankAdapter(contributions, activity);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is 1dp converted to pixels and is drawn in the line_color resource.
        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(activity, RecyclerView.VERTICAL, DensityUtils.dpToPx(1.0F), activity.getResources().getColor(R.color.line_color));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(ContributionRankFragment.this.recyclerView) && !isLoading) {

                    }
                }
            }
        });
        emptyView = new EmptyView(activity);
        // This runs initRecyclerView on the empty view; because of the null check there,
        // recyclerView keeps the list found earlier unless the empty view also holds R.id.rv_rank.
        initView(emptyView);
        // A top offset of 45dp, converted to pixels.
        emptyView.setTopMartin(DensityUtils.dpToPx(45.0F));
        emptyView.setTips(R.string.no_data);
        emptyView.setRefreshVisible(false);
    }

    /**
     * Stores the activity and target id that the list setup and later requests need.
     */
    public void init(FragmentActivity activity, long targetId, int target) {
        this.targetId = targetId;
        this.activity = activity;
        if (UserManager.getInstance().getUser() != null) {
            UserManager.getInstance().getUser().getUid();
            long tid = this.targetId;
        }
    }

    // 是否已滚动到列表底部
    public boolean isAtBottom(RecyclerView recyclerView) {
        // A missing view counts as not at the bottom.
        if (recyclerView == null) {
            return false;
        } else {
            // At the bottom when the visible extent plus the offset reaches the range: extent 800
            // plus offset 1200 against range 2000 is true, while offset 1100 is false.
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
        }
    }

    public final void setFullWidth(LinearLayoutCompat linearLayoutCompat) {
        // New params replace any existing ones: full parent width and wrap-content height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutCompat.setLayoutParams(params);
    }


    public void showContributions(List<PKContribution> contributions) {
        // Both a null list and an empty list show the empty view through the adapter; a non-empty
        // list hides it and appends the rows, so repeated calls add up.
        if (contributions == null) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setEmptyView(emptyView);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (!contributions.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                adapter.addData(contributions);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            }

        }
    }


}
