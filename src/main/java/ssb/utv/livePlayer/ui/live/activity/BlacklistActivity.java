/*
 * Shows a paged blacklist of users fetched through RelationViewModel. It supports pull-to-refresh,
 * loading more at the end of a scroll, and, per row, removing the user or opening their main page.
 * initData creates the view model and adapter, and initView wires them into the RecyclerView and
 * requests page 0. requestPage sets the shared loading flag; onPageLoaded clears it, records the
 * page and hands the rows to applyPageData, which replaces or appends them and sets hasMore for
 * the next scroll load. Removal calls the view model, then drops the row and shows the empty view
 * once no rows are left.
 */
package ssb.utv.livePlayer.ui.live.activity;

import app.live.adapter.SearchUserAdapter;
import app.util.DensityUtils;
import app.util.ToastHelper;
import app.widget.DividerDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveUser;
import ssb.utv.livePlayer.data.model.bean.UserBase;
import ssb.utv.livePlayer.data.viewmodel.RelationViewModel;
import ssb.utv.livePlayer.support.brvh.BaseQuickAdapter;
import ssb.utv.livePlayer.ui.base.BaseActivity;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;

public class BlacklistActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Blocks overlapping fetches: set in requestPage and cleared in onPageLoaded whether the reply
     * succeeded or not.
     */
    public boolean loading;
    public boolean hasMore;
    /**
     * The last page loaded successfully, so a scroll load asks for page + 1.
     */
    public int page;
    /**
     * Rows per request, and the multiplier that turns a page number into the fetch offset.
     */
    public int pageSize = 20;

    public SearchUserAdapter adapter;
    public RelationViewModel viewModel;
    public EmptyView emptyView;

    @Override
    public void onRequestResult(int requestCode, boolean needCall) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.contact_rv);
        refreshLayout = findViewById(R.id.contact_refresh);
        findViewById(R.id.back_img).setOnClickListener(
                this::onBackClick
        );

        DividerDecoration decoration = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(
                ContextCompat.getDrawable(this, R.drawable.decoration_76)
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refresh);

        // Built here, but attached to the adapter only when a reply leaves the list empty.
        emptyView = new EmptyView(this);
        setFullWidth(emptyView);
        emptyView.setTopMartin(DensityUtils.dpToPx(140.0F));
        emptyView.setTips(R.string.empty_black_content);
        emptyView.setRefreshVisible(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only once scrolling stops at the end. A failed load leaves page
                // unchanged, so the next stop at the bottom retries the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolledToBottom(BlacklistActivity.this.recyclerView)) {
                        if (!loading && hasMore) {
                            requestPage(page + 1);
                        }
                    }
                }
            }
        });
        requestPage(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this)
                .get(RelationViewModel.class);
        adapter = new SearchUserAdapter();
        adapter.setOnItemChildClickListener(
                this::onItemChildClick
        );
    }

    /**
     * Pull-to-refresh restarts at page 0, whose reply replaces all rows. If a load is already
     * running, the call returns, and the spinner clears when that load finishes.
     */
    private void refresh() {
        requestPage(0);
    }

    /**
     * Dispatches by child view id: tv_remove unblocks the row's user, and content_ll opens
     * UserMainPageActivity with the uid under "id". Other ids do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LiveUser liveUser = this.adapter.getItem(position);
        UserBase user = liveUser.getUser();
        long uid = user.getUid();
        if (view.getId() == R.id.tv_remove) {
            removeFromBlacklist(position, uid);
        } else if (view.getId() == R.id.content_ll) {
            Intent intent = new Intent(this, UserMainPageActivity.class);
            intent.putExtra("id", user.getUid());
            startActivity(intent);
        }
    }

    /**
     * Sends black(false, uid) and handles the reply in onRemoveResult. The row index is looked up
     * again from uid at that point, because rows may shift while the request is pending.
     */
    public final void removeFromBlacklist(int position, long uid) {
        viewModel.black(false, uid)
                .observe(this, resp -> onRemoveResult(indexOfUid(uid), resp));
    }

    /**
     * Linear search by uid; returns the first matching index, or -1 when no row has it.
     */
    private int indexOfUid(long uid) {
        List<LiveUser> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUser().getUid() == uid) return i;
        }
        return -1;
    }

    /**
     * On failure the list is left untouched and the server message is shown as a toast.
     */
    private void onRemoveResult(int position, BaseResponse resp) {
        if (resp.succeed()) {
            // position is looked up by uid when the reply arrives; -1 means the row is already gone.
            if (position >= 0) adapter.remove(position);
            adapter.notifyDataSetChanged();
            if (adapter.getData().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            ToastHelper.showMessage(resp.getMsg());
        }
    }

    public final void requestPage(final int toPage) {
        // Offset is toPage * pageSize: page 2 asks for 20 rows from offset 40. While another load
        // runs, the request is dropped, not queued.
        if (loading) return;
        loading = true;
        viewModel.fetchBlacklist(toPage * pageSize, pageSize)
                .observe(this, liveUsersResp ->
                        onPageLoaded(toPage, liveUsersResp));
    }

    /**
     * Clears the spinner and the loading flag for every reply. page advances only on success, and
     * page 0 means replace instead of append.
     */
    public final void onPageLoaded(int toPage
            , BaseResponse<List<LiveUser>> usersResp) {
        refreshLayout.setRefreshing(false);
        loading = false;
        if (usersResp.succeed()) {
            page = toPage;
            applyPageData(toPage == 0, usersResp);
        } else {
            ToastHelper.showMessage(usersResp.getMsg());
        }
    }

    public final void applyPageData(boolean replace, BaseResponse<List<LiveUser>> usersResp) {
        List<LiveUser> users = usersResp.getData();
        // A null data list is treated as an empty page.
        if (users == null) users = new ArrayList<>();
        // True only when more than 10 rows arrive: 15 rows keep paging, while 10 or fewer stop it.
        hasMore = users.size() > 10;
        // Replacing shows the empty view when no rows came back; an empty appended page leaves the
        // list as it was.
        if (replace) {
            adapter.setNewData(users);
            if (users.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (!users.isEmpty()) {
                adapter.addData(users);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * True when the visible window reaches the end of the content, e.g. offset 800 + extent 600 >=
     * range 1400. A list shorter than the screen also returns true.
     */
    public boolean isScrolledToBottom(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        int offset = rv.computeVerticalScrollOffset();
        int extent = rv.computeVerticalScrollExtent();
        int range = rv.computeVerticalScrollRange();
        return offset + extent >= range;
    }

    /**
     * Gives the view full parent width and content height before it serves as the adapter's empty
     * view.
     */
    public final void setFullWidth(LinearLayoutCompat layout) {
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
