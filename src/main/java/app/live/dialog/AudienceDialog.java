/*
 * Pages the viewers of one live stream into a list, reading liveId and blackLiveUid from the
 * arguments built by newInstance and fetching through the activity-scoped LiveViewModel. initData
 * loads page 0, pull-to-refresh reloads page 0, and reaching the bottom while idle asks for page +
 * 1. The loading flag keeps at most one request in flight, and applyResponse clears it. Tapping a
 * row's child view closes the dialog and hands that viewer's uid to the LongCallback.
 */
package app.live.dialog;

import app.util.DensityUtils;
import app.util.ToastHelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.live.adapter.AudienceAdapter;
import app.live.callback.LongCallback;
import app.ui.base.BaseDialogFragment;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.LiveAudienceUser;
import ssb.utv.livePlayer.data.viewmodel.LiveViewModel;
import ssb.utv.livePlayer.ui.live.widget.EmptyView;

public class AudienceDialog extends BaseDialogFragment {
    /**
     * Both stay 0 when no arguments are present; blackLiveUid is sent with every fetch alongside
     * liveId.
     */
    public long liveId, blackLiveUid;
    // 页码
    public int page;
    /**
     * page is the zero-based index of the last page that loaded successfully. The fetch offset is
     * page times this size, so page 2 starts at item 40.
     */
    public int pageSize = 20;

    public LongCallback listener = null;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public AudienceAdapter adapter;
    public ArrayList<LiveAudienceUser> audiences;


    /**
     * loading is true from loadPage until applyResponse runs; hasMore is recomputed from each
     * successful response and gates scroll paging.
     */
    public boolean loading;
    public boolean hasMore;
    /**
     * 数据为空时显示此View
     */
    public EmptyView emptyView;


    public void setListener(LongCallback listener) {
        this.listener = listener;
    }

    public static AudienceDialog newInstance(long liveId, long blackLiveUid) {
        Bundle bundle = new Bundle();
        bundle.putLong("liveId", liveId);
        bundle.putLong("blackLiveUid", blackLiveUid);
        AudienceDialog pictureDialog = new AudienceDialog();
        pictureDialog.setArguments(bundle);
        return pictureDialog;
    }
    public LiveViewModel viewModel;

    @Override
    public void initArguments(Bundle savedInstanceState) {
        audiences = new ArrayList<>();
        // Scoped to the hosting activity, so the view model is shared with it rather than owned by
        // this dialog.
        viewModel = new ViewModelProvider(activity).get(LiveViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("liveId");
            blackLiveUid = bundle.getLong("blackLiveUid");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_dialog_live_audience_online;
    }

    @Override
    public void onViewCreated(View view) {
        recyclerView = view.findViewById(R.id.rv_live_audience_online);
        refreshLayout = view.findViewById(R.id.srl);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AudienceAdapter(audiences, activity);
        DividerItemDecoration2 dividerItemDecoration = new DividerItemDecoration2(activity, RecyclerView.VERTICAL,
                DensityUtils.dpToPx(1.0F), activity.getResources().getColor(R.color.line_color));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Dismisses first, then reports the tapped viewer's uid; a null item does nothing.
        adapter.setOnItemChildClickListener((quickAdapter, view1, position) -> {
            LiveAudienceUser liveStream = adapter.getItem(position);
            if (liveStream != null) {
                dismiss();

                listener.onValue(liveStream.getUid());
            }
        });
        refreshLayout.setOnRefreshListener(this::reload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否还有更多数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolledToBottom(recyclerView) && !loading && hasMore) {
                        final int nextPage = page + 1;
                        loadPage(nextPage);
                    }
                }
            }
        });
        // The empty view must exist before it is handed to the adapter, which shows it when the
        // list has no items.
        setupEmptyView();
        adapter.setEmptyView(emptyView);
    }

    /**
     * The bottom is reached when the visible height plus the scrolled offset covers the whole
     * content height, e.g. extent 800 + offset 1200 >= range 2000. A null view counts as not at
     * the bottom.
     */
    public final boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void initData() {
        loadPage(0);
    }

    private void reload() {
        loadPage(0);
    }

    /**
     * The offset is nextPage * pageSize, e.g. page 2 asks for items 40 to 59. A call while loading
     * is dropped, so a pull-to-refresh during a page load leaves the spinner running until that
     * load's response clears it.
     */
    public final void loadPage(final int nextPage) {
        if (loading) {
            return;
        }
        loading = true;

        // Each call registers a new observer tied to the dialog's lifecycle.
        viewModel.fetchAudiences(blackLiveUid, liveId, nextPage * pageSize, pageSize).observe(this, response -> {
            handleResponse(nextPage, response);
        });

    }

    public final void setupEmptyView() {
        emptyView = new EmptyView(activity);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setIcon(R.mipmap.dwutv_ic_empty_view);
        emptyView.setTopMartin(60);
        emptyView.setRefreshVisible(false);
        emptyView.setTips(R.string.no_data);
    }


    private void handleResponse(int nextPage, BaseResponse<List<LiveAudienceUser>> response) {
        applyResponse(nextPage, response);
    }

    /**
     * Runs for success and failure alike. It stops the refresh spinner and clears loading; page is
     * set to the requested page only when the request succeeded.
     */
    public final void applyResponse(int nextPage, BaseResponse<List<LiveAudienceUser>> response) {
        // Touches refreshLayout and adapter, so a response must arrive only after onViewCreated
        // has bound them.
        refreshLayout.setRefreshing(false);
        loading = false;

        // On failure page and the list stay as they were, so the next bottom scroll requests the
        // same page again; the server message is toasted.
        if (response.succeed()) {
            page = nextPage;
            List<LiveAudienceUser> datas = response.getData();
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // More pages are assumed only when this response held over 10 items: 20 items sets it
            // true, while 10 or fewer sets it false and stops scroll paging.
            hasMore = datas.size() > 10;

            // Page 0 replaces the whole list (initial load or refresh). Later pages append, and an
            // empty later page changes nothing. A null data field is treated as an empty list.
            if (nextPage == 0) {
                adapter.setNewData(datas);
            } else if (!datas.isEmpty()) {
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
            }

        } else {
            ToastHelper.showMessage(response.getMsg());
        }

    }

}
