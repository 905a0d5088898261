/*
 * Shows the live anchors of one catalog in a grid, with a row of subcategory tabs, a popup of all
 * tabs, pull-to-refresh and load-more. initData reads catalogId, and initListener fetches the
 * child catalogs. showCatalogs builds liveTypes with an "all" entry for the parent first, renders
 * the tabs and loads the first page. Tab clicks in the row and in the popup keep typeViews, the
 * selected flags in liveTypes and the popup adapter in step, reset pageIndex and reload for
 * selectedCatalogId. loadAnchors observes a fresh LiveData for each request, and onAnchorsLoaded
 * replaces the list on page 0 or appends to it.
 */
package app.live.fragment;

import app.util.ToastHelper;
import app.util.LoginChecker;
import app.live.adapter.AnchorTitleAdapter;
import app.live.adapter.LiveListTypeAdapter;
import app.live.navigation.LiveRoomNavigator;
import app.ui.base.UserBaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.LiveCatalog;
import ssb.utv.livePlayer.data.model.bean.LiveListType;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.CustomGridView;

public class LiveListExploreFragment extends UserBaseFragment {

    public long catalogId;
    public Activity activity;
    public LinearLayout contentLayout;
    public SmartRefreshLayout refreshLayout;
    public AppCompatTextView emptyTips;
    public LiveListViewModel viewModel;
    public AppCompatImageView moreButton;
    public CustomGridView gridView;
    public LinearLayout typeLayout;
    public HorizontalScrollView typeScrollView;
    public View anchorView;
    public PopupWindow typePopup;
    /**
     * Cached tab-row measures used only when a popup pick scrolls the tab row.
     */
    public int viewportWidth = 0;
    public int scrollX = 0;
    /**
     * The catalog whose anchors are requested; at first it is the parent catalogId, through the
     * "all" entry.
     */
    public long selectedCatalogId;
    public List<Anchor> anchors = new ArrayList<>();
    /**
     * Kept parallel to liveTypes: index i is the tab text for liveTypes entry i.
     */
    public List<AppCompatTextView> typeViews = new ArrayList<>();
    public List<LiveListType> liveTypes;
    /**
     * Zero-based page number; the request offset is pageIndex times pageSize, so page 2 asks from
     * offset 40.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    public AnchorTitleAdapter anchorAdapter;
    public LiveListTypeAdapter typeAdapter;
    /**
     * The LiveData of the latest anchor request, kept so its observers can be removed before the
     * next request.
     */
    private LiveData<BaseResponse<List<Anchor>>> anchorsData;


    public static LiveListExploreFragment newInstance(long catalogId) {
        Bundle bundle = new Bundle();
        // The key spelling must match the one read back in initData.
        bundle.putLong("cataLogId", catalogId);
        LiveListExploreFragment fragment = new LiveListExploreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_list_explore;
    }

    @Override
    public void initData(Bundle bundle) {
        activity = getActivity();
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
        // Needs the arguments that newInstance sets.
        catalogId = getArguments().getLong("cataLogId");
    }

    @Override
    public void initListener() {
        observeCatalogs();
    }

    public final void observeCatalogs() {
        // The loading indicator stays until onCatalogsLoaded dismisses it.
        showDefaultLoading();
        // The observer is tied to the fragment view's lifecycle, so it goes with the view.
        viewModel.getChildLiveCatalogList(catalogId).observe(getViewLifecycleOwner(), this::onCatalogsLoaded);
    }

    @Override
    public void initView(View view) {
        moreButton = view.findViewById(R.id.iv_more);
        gridView = view.findViewById(R.id.gv_live_list);
        contentLayout = view.findViewById(R.id.ll_content);
        anchorView = view.findViewById(R.id.view_anchor);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        typeLayout = view.findViewById(R.id.ll_type);
        typeScrollView = view.findViewById(R.id.hsl_content);
        emptyTips = view.findViewById(R.id.empty_tv_tips);

        anchorAdapter = new AnchorTitleAdapter(getActivity(), anchors, R.layout.dwutv_item_live_list);
        anchorAdapter.setListener((anchor, position) -> {
            // Without permissions the user gets a toast and a permission request, and no page is
            // opened.
            if (!LoginChecker.hasPermissions(activity)) {
                ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                LoginChecker.requestPermissions(activity);
                return;
            }
            // An anchor with no live session opens the user's own page by uid, if a user is
            // present; a live anchor opens the room, with its position and the whole list.
            if (anchor.getLive() == null) {
                if (anchor.getUser() != null) {
                    Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                    intent.putExtra("id", anchor.getUser().getUid());
                    startActivity(intent);
                }
            } else {
                LiveRoomNavigator.openLiveAt(activity, anchor, position, anchors);
            }
        });

        gridView.setAdapter(anchorAdapter);
        // Both paths skip the loading dialog; load-more moves to the next page, and refresh goes
        // back to page 0 and replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadAnchors(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                loadAnchors(false);
            }
        });
    }

    private void onCatalogsLoaded(BaseResponse<List<LiveCatalog>> response) {
        dismissLoading();
        // On failure only a toast is shown; no tabs are built and no anchors are requested.
        if (response.succeed()) {
            showCatalogs(response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    public final void showTypePopup() {
        // The popup is built once and reused; later calls only show it again below anchorView.
        if (typePopup == null) {
            View contentView = View.inflate(getActivity(), R.layout.dwutv_layout_live_list_type, null);
            typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background, together with the focusable and outside-touchable
            // settings, lets a touch outside the popup close it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            typePopup.setBackgroundDrawable(dw);
            typePopup.setFocusable(true);
            typePopup.setOutsideTouchable(true);
            RecyclerView recyclerView = contentView.findViewById(R.id.rv_live_type);
            // Flexbox lays the type tags out in rows and wraps them onto new lines.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP);
            recyclerView.setLayoutManager(layoutManager);

            typeAdapter = new LiveListTypeAdapter(liveTypes, getActivity());
            typeAdapter.setItemClickListener((text, position) -> {
                // Every selection is cleared before the chosen one is set; this relies on
                // typeViews being as long as liveTypes.
                for (int i = 0; i < liveTypes.size(); i++) {
                    typeViews.get(i).setSelected(false);
                    typeViews.get(i).setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_normal);
                    liveTypes.get(i).setSelected(false);
                }
                typeViews.get(position).setSelected(true);
                liveTypes.get(position).setSelected(true);
                typeViews.get(position).setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_press);
                typeAdapter.notifyDataSetChanged();
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }

                //把选中的标签滚动到可见区域
                View scrollToView = contentLayout.getChildAt(position);
                // scrollX is first read from the scroll view, so manual swipes of the tab row are
                // included. Example: viewport 300, scrollX 0, tab right edge 420 gives a scroll
                // of 120 and scrollX becomes 120. Then a tab with left edge 50 scrolls back by 70.
                viewportWidth = typeScrollView.getWidth();
                scrollX = typeScrollView.getScrollX();
                if (viewportWidth + scrollX < scrollToView.getRight()) {
                    typeScrollView.smoothScrollBy(scrollToView.getRight() - (viewportWidth + scrollX), 0);
                    scrollX += (scrollToView.getRight() - (viewportWidth + scrollX));
                }
                // After the first step scrollX holds the right-aligned offset, so a tab wider than
                // the viewport is then pulled back and ends up left-aligned.
                if (scrollX > scrollToView.getLeft()) {
                    typeScrollView.smoothScrollBy(scrollToView.getLeft() - scrollX, 0);
                    scrollX += (scrollToView.getLeft() - scrollX);
                }

                // A new type starts again at page 0 and shows the loading dialog.
                pageIndex = 0;
                selectedCatalogId = liveTypes.get(position).getCatalogId();
                loadAnchors(true);
            });
            recyclerView.setAdapter(typeAdapter);
        }
        //在哪个控件下面显示
        typePopup.showAsDropDown(anchorView);
    }

    public final void renderTypeTabs() {
        // Views and typeViews are both cleared, so indexes restart at 0 and stay aligned with
        // liveTypes.
        contentLayout.removeAllViews();
        typeViews.clear();
        for (int i = 0; i < liveTypes.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.dwutv_layout_live_list_type_select, null);
            AppCompatTextView textView = view.findViewById(R.id.tv_type);
            textView.setSelected(liveTypes.get(i).isSelected());
            if (liveTypes.get(i).isSelected()) {
                textView.setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_press);
            } else {
                textView.setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_normal);
            }
            textView.setText(liveTypes.get(i).getType());
            // A local copy of i, for the click lambda.
            int position = i;
            textView.setOnClickListener(v -> {

                for (int j = 0; j < liveTypes.size(); j++) {
                    typeViews.get(j).setSelected(false);
                    typeViews.get(j).setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_normal);
                    liveTypes.get(j).setSelected(false);
                }
                liveTypes.get(position).setSelected(true);
                typeViews.get(position).setSelected(true);
                typeViews.get(position).setBackgroundResource(R.drawable.dwutv_shape_live_list_type_select_press);
                // The popup adapter exists only after the popup has been opened once.
                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }
                pageIndex = 0;
                selectedCatalogId = liveTypes.get(position).getCatalogId();
                loadAnchors(true);
            });
            contentLayout.addView(view);
            typeViews.add(textView);
        }
    }

    public void reload() {
        // Reloads page 0 of the current type without the loading dialog.
        pageIndex = 0;
        loadAnchors(false);
    }

    public final void showCatalogs(List<LiveCatalog> catalogs) {
        liveTypes = new ArrayList<>();
        // The "all" entry carries the parent catalogId and starts selected, so the first request
        // below is for the parent.
        liveTypes.add(new LiveListType("全部", true, catalogId));
        if (catalogs != null && catalogs.size() > 0) {
            for (int i = 0; i < catalogs.size(); i++) {
                liveTypes.add(new LiveListType(catalogs.get(i).getName(), false, catalogs.get(i).getCatalogId()));
            }
        }
        // The tab row needs at least one child; the more button appears above six entries, so 5
        // children give 6 entries and no button, while 6 children give 7 entries and show it.
        if (liveTypes.size() > 1) {
            typeLayout.setVisibility(View.VISIBLE);
            if (liveTypes.size() > 6) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
            moreButton.setOnClickListener(view -> showTypePopup());
            renderTypeTabs();
        } else {
            typeLayout.setVisibility(View.GONE);
        }
        selectedCatalogId = liveTypes.get(0).getCatalogId();
        loadAnchors(true);
    }

    public final void loadAnchors(boolean showLoading) {
        if (showLoading)
            showDefaultLoading();
        if (viewModel != null) {
            if (anchorsData != null) {
                // Observers of the previous request are removed, so its response no longer reaches
                // onAnchorsLoaded once a newer request has been sent.
                anchorsData.removeObservers(this);
            }
            // Offset is pageIndex times pageSize: page 1 with size 20 requests from offset 20.
            anchorsData = viewModel.getLiveCatalogList(selectedCatalogId, pageIndex * pageSize, pageSize);
            anchorsData.observe(this, this::onAnchorsLoaded);
        } else {
            dismissLoading();
        }
    }

    private void onAnchorsLoaded(BaseResponse<List<Anchor>> response) {
        dismissLoading();
        if (response.succeed()) {
            showAnchors(response.getData());
        } else {
            // A failed load-more steps pageIndex back, so the next load-more asks for the same
            // page again (page 3 fails and goes back to 2); a failed first page only ends the
            // refresh animation.
            if (pageIndex > 0) {
                pageIndex--;
                refreshLayout.finishLoadMore(false);
            } else if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            }
            ToastHelper.showMessage(response.getMsg());
        }
    }

    public final void showAnchors(List<Anchor> items) {
        // Page 0 replaces the list and clears the no-more-data flag set by an earlier short page.
        if (pageIndex == 0) {
            anchors.clear();
            refreshLayout.setNoMoreData(false);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        } else {
            // A full page of 20 or more means more may exist; a null page or one of 13 ends
            // loading with no more data.
            if (items != null && items.size() >= pageSize) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        if (items != null && !items.isEmpty()) {
            anchors.addAll(items);
        }
        anchorAdapter.notifyDataSetChanged();

        // The tips depend on the whole accumulated list, not only on the latest page.
        if (anchors.isEmpty()) {
            emptyTips.setVisibility(View.VISIBLE);
        } else {
            emptyTips.setVisibility(View.GONE);
        }
    }


}
