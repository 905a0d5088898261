/*
 * Shows the anchors the user follows in a list and a grid of live anchors, with both fed by one
 * LiveListViewModel. initListener shows the loading state and calls refreshAll, which observes the
 * follow request and the intro request. Each response handler clears and refills its backing list
 * in place, then notifies the adapter that holds that same list. Pull-to-refresh and the change
 * button rerun the requests, and the overridden dismissLoading also closes the refresh indicator.
 * Taps on either adapter pass the same permission check, then open a user page or a live room.
 */
package app.live.fragment;

import app.live.adapter.AnchorAdapter;
import app.live.adapter.AnchorTitleAdapter;
import app.live.navigation.LiveRoomNavigator;
import app.ui.base.UserBaseFragment;
import app.util.LoginChecker;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.CustomGridView;
import ssb.utv.livePlayer.widget.CustomListView;

public class LiveFollowFragment extends UserBaseFragment {

    /**
     * Backing list handed to followListAdapter; it is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current entries.
     */
    private List<Anchor> followAnchors = new ArrayList<>();
    /**
     * Backing list for liveListAdapter, kept under the same in-place rule as followAnchors.
     */
    private List<Anchor> liveAnchors = new ArrayList<>();
    private CustomGridView liveGridView;
    private AnchorTitleAdapter liveListAdapter;
    private AppCompatTextView changeView;
    private CustomListView followListView;
    private AppCompatTextView noFollowView;
    private SmartRefreshLayout refreshLayout;
    private AnchorAdapter followListAdapter;
    private LiveListViewModel viewModel;

    private Activity activity;

    /**
     * Arguments are an empty Bundle, so the fragment carries no parameters.
     */
    public static LiveFollowFragment newInstance() {
        Bundle args = new Bundle();
        LiveFollowFragment fragment = new LiveFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        // Scoped to this fragment, so the model lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_list_follow;
    }

    @Override
    public void initView(View view) {
        followListView = view.findViewById(R.id.lv_live_list);
        changeView = view.findViewById(R.id.tv_change);
        liveGridView = view.findViewById(R.id.gv_live_list);
        changeView = view.findViewById(R.id.tv_change);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        noFollowView = view.findViewById(R.id.tv_no_follow);


        followListAdapter = new AnchorAdapter(getActivity(), followAnchors, R.layout.dwutv_item_live_follow_list);
        // Without permissions a tap only shows a toast and requests them. With permissions, an
        // anchor with no live session opens that user's main page, passing the uid under the "id"
        // extra, or does nothing when the user is null. A live anchor opens the live room at its
        // position in followAnchors, so the index matches the list the room receives.
        followListAdapter.setListener(new AnchorAdapter.OnAnchorClickListener() {
            @Override
            public void onAnchorClick(Anchor anchor, int position) {
                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }
                if (anchor.getLive() == null) {
                    if(anchor.getUser() != null){
                        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                        intent.putExtra("id", anchor.getUser().getUid());
                        startActivity(intent);
                    }
                } else {
                    LiveRoomNavigator.openLiveAt(activity, anchor, position, followAnchors);
                }
            }
        });
        followListView.setAdapter(followListAdapter);

        liveListAdapter = new AnchorTitleAdapter(getActivity(), liveAnchors, R.layout.dwutv_item_live_list);
        // Same rules as the follow list, except that the position indexes liveAnchors.
        liveListAdapter.setListener(new AnchorTitleAdapter.OnAnchorTitleClickListener() {
            @Override
            public void onAnchorClick(Anchor anchor, int position) {
                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }

                if (anchor.getLive() == null) {
                    if(anchor.getUser() != null){
                        Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                        intent.putExtra("id", anchor.getUser().getUid());
                        startActivity(intent);
                    }
                } else {
                    LiveRoomNavigator.openLiveAt(activity, anchor, position, liveAnchors);
                }
            }
        });
        liveGridView.setAdapter(liveListAdapter);
        // Reruns only the intro request with the same arguments; the follow list is left as it is.
        changeView.setOnClickListener(v -> {
            onChangeClick(v);
        });
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAll();
            }
        });
    }

    private void onChangeClick(View v) {
        loadLiveIntro();
    }

    @Override
    public void initListener() {
        showDefaultLoading();
        refreshAll();
    }

    /**
     * getViewLifecycleOwner throws when the fragment has no view, so this may only run while the
     * view exists. A null model just ends the loading state.
     */
    private void loadFollowList() {
        if (viewModel != null) {
            // Observers are bound to the fragment view lifecycle, so they go with the view.
            viewModel.getLiveFollow().observe(getViewLifecycleOwner(), response -> {
                onFollowLoaded(response);
            });
        }else{
            dismissLoading();
        }
    }

    private void loadLiveIntro() {
        if (viewModel != null) {
            viewModel.getLiveIntro(4, 1).observe(getViewLifecycleOwner(), response -> {
                onIntroLoaded(response);
            });
        }else{
            dismissLoading();
        }
    }

    /**
     * Fires both requests without waiting; the handlers run in whatever order the replies arrive,
     * and each calls dismissLoading, so the first reply clears the loading state.
     */
    public void refreshAll() {
        loadFollowList();
        loadLiveIntro();
    }

    /**
     * On success the grid is emptied first, so a null payload leaves it empty rather than stale.
     * On failure the old entries stay and the server message is shown.
     */
    private void onIntroLoaded(BaseResponse<List<Anchor>> response) {
        dismissLoading();
        if (response.succeed()) {
            liveAnchors.clear();
            if (response.getData() != null) {
                liveAnchors.addAll(response.getData());
            }
            liveListAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Same replace-in-place pattern as onIntroLoaded, plus the empty-state text. With null or
     * zero-size data, noFollowView is shown over an empty list; with 3 follows it is hidden and
     * all three are listed.
     */
    private void onFollowLoaded(BaseResponse<List<Anchor>> response) {
        dismissLoading();

        if (response.succeed()) {
            followAnchors.clear();
            if (response.getData() != null && response.getData().size() > 0) {
                noFollowView.setVisibility(View.GONE);
                followAnchors.addAll(response.getData());
            } else {
                noFollowView.setVisibility(View.VISIBLE);
            }
            followListAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }

    }

    /**
     * Also ends the pull-to-refresh animation, so both loading states stop together. The null
     * check covers calls before initView, and the isRefreshing check leaves the layout alone on
     * later calls from the second reply.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }
}
