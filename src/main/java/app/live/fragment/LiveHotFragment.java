/*
 * Builds the hot tab: a rotating banner, one featured live anchor above a grid of the rest, and a
 * grid of hot replays. refreshAll observes three LiveListViewModel requests, and each handler
 * refills a backing list in place. The live handler also moves the first anchor into the header,
 * while cachedAnchors keeps the full list so live-room indexes stay aligned. A banner tap reports
 * the click, then routes by jump type to a web page, to the wallet, or to a user lookup through
 * UserViewModel that ends in a user page or live room. Every tap checks permissions first, and
 * dismissLoading also closes pull-to-refresh.
 */
package app.live.fragment;

import app.live.adapter.AnchorTitleAdapter;
import app.live.adapter.HotRecordAdapter;
import app.live.navigation.LiveRoomNavigator;
import app.live.webview.PageRouter;
import app.ui.base.UserBaseFragment;
import app.util.ImageLoader2;
import app.util.LoginChecker;
import app.util.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.HotRecord;
import ssb.utv.livePlayer.data.model.bean.Live;
import ssb.utv.livePlayer.data.model.bean.LiveBanner;
import ssb.utv.livePlayer.data.model.bean.LiveBannerData;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.ui.live.activity.LiveReplayActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.widget.CustomGridView;
import ssb.utv.livePlayer.widget.image.RoundImageView;

/**
 * 直播首页热门Fragment
 */
public class LiveHotFragment extends UserBaseFragment {

    private Banner banner;
    /**
     * Grid data: the hot anchors minus the first one, which is shown in the header.
     */
    private List<Anchor> liveAnchors = new ArrayList<>();
    /**
     * Full hot list including the header anchor; live rooms are opened against this list, so the
     * header anchor counts as index 0.
     */
    private List<Anchor> cachedAnchors = new ArrayList<>();
    private List<HotRecord> replayRecords = new ArrayList<>();
    private AppCompatTextView popularityView;
    private AppCompatTextView nameView;
    private RoundImageView coverImage;
    private AppCompatTextView tagsView;
    private AppCompatTextView locationView;
    private CustomGridView liveGridView;
    private CustomGridView replayGridView;
    private AppCompatImageView recommendTagView;
    private AppCompatImageView pkTagView;
    private RelativeLayout hotFirstLayout;
    private SmartRefreshLayout refreshLayout;
    private AnchorTitleAdapter liveAdapter;
    /**
     * Anchor last passed to bindAnchor, read by the header cover tap; null until the first
     * successful hot load that returns data.
     */
    private Anchor currentAnchor = null;
    private HotRecordAdapter replayAdapter;

    private LiveListViewModel viewModel;
    private UserViewModel userViewModel;

    private FragmentActivity activity;

    public static LiveHotFragment newInstance() {
        Bundle args = new Bundle();
        LiveHotFragment fragment = new LiveHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = getActivity();
        // Both models are scoped to this fragment.
        viewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_list_hot;
    }

    @Override
    public void initView(View view) {
        banner = view.findViewById(R.id.adver_banner);
        popularityView = view.findViewById(R.id.tv_popularity);
        nameView = view.findViewById(R.id.tv_name);
        tagsView = view.findViewById(R.id.tv_tags);
        locationView = view.findViewById(R.id.tv_location);
        liveGridView = view.findViewById(R.id.gv_live_list);
        replayGridView = view.findViewById(R.id.gv_live_replay);
        coverImage = view.findViewById(R.id.iv_cover);
        hotFirstLayout = view.findViewById(R.id.rl_hot_first);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recommendTagView = view.findViewById(R.id.iv_recommend_tag);
        pkTagView = view.findViewById(R.id.iv_pk_tag);


        // When currentAnchor has no live session, the header tap opens its user page if a user is
        // present. When it is live, the tap opens the room at index 0 of cachedAnchors, which is
        // where the header anchor sits.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }

                if (currentAnchor != null) {
                    if (currentAnchor.getLive() == null) {
                        if(currentAnchor.getUser() != null){
                            Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                            intent.putExtra("id", currentAnchor.getUser().getUid());
                            startActivity(intent);
                        }
                    } else {
                        LiveRoomNavigator.openLiveAt(activity, currentAnchor, 0, cachedAnchors);
                    }
                }
            }
        });

        liveAdapter = new AnchorTitleAdapter(getActivity(), liveAnchors, R.layout.dwutv_item_live_list);
        liveAdapter.setListener(new AnchorTitleAdapter.OnAnchorTitleClickListener() {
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
                    // The position is shifted by one because the grid lacks the header anchor:
                    // tapping grid item 0 opens index 1 of cachedAnchors, the second hot anchor.
                    LiveRoomNavigator.openLiveAt(activity, anchor, position + 1, cachedAnchors);
                }
            }
        });

        liveGridView.setAdapter(liveAdapter);

        replayAdapter = new HotRecordAdapter(getActivity(), replayRecords, R.layout.dwutv_item_live_replay_list);
        replayGridView.setAdapter(replayAdapter);
        // Reports the replay click by its intro id, then opens the replay screen for that record
        // without waiting for the report.
        replayAdapter.setListener(new HotRecordAdapter.OnHotRecordClickListener() {
            @Override
            public void onHotRecordClick(HotRecord record, int position) {
                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }
                sendHotRecordClick(record.getIntroId());
                activity.startActivity(LiveReplayActivity.newIntent(activity, record));
            }
        });
        // Pull-to-refresh only, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAll();
            }
        });
    }

    @Override
    public void initListener() {
        showDefaultLoading();
        refreshAll();
    }

    /**
     * Shows loading until onUserInfoLoaded dismisses it, using the banner's jump target as the
     * user to fetch. The activity is the observer owner, so the observer stays registered until
     * the activity is destroyed, not just the view.
     */
    public void fetchBannerUser(LiveBanner banner) {
        showDefaultLoading();
        userViewModel.fetchUserInfo(banner.getJumpTarget()).observe(getActivity(), response -> {
            onUserInfoLoaded(response);
        });
    }

    /**
     * The empty observer only subscribes to the returned LiveData; its response is ignored.
     */
    private void sendHotRecordClick(long id) {
        viewModel.hotRecordClick(id).observe(getActivity(), response -> {
        });
    }

    /**
     * Fills the header views only when the anchor has a live session, otherwise they keep their
     * previous content. currentAnchor is updated either way, so the cover tap acts on the new
     * anchor.
     */
    private void bindAnchor(Anchor anchor) {
        Live live = anchor.getLive();
        if (live != null) {
            ImageLoader2.load2(getActivity(), live.getCoverUrl(), coverImage);

            if (!TextUtils.isEmpty(live.getTitle())) {
                nameView.setText(live.getTitle());
            } else {
                // Falls back to the user's name when the live title is null or empty.
                nameView.setText(anchor.getUser().getName());
            }

            // A pattern of only # digits prints no grouping separators and no trailing zeros, with
            // up to 11 fraction digits: 12345.0 becomes "12345" and 12.5 stays "12.5", and the
            // suffix is appended after the number.
            DecimalFormat df = new DecimalFormat("###################.###########");
            popularityView.setText(df.format(live.getPopularityValue()) + "人氣");

            if (live.getLivingTags() != null && live.getLivingTags().size() > 0) {
                // Each tag is followed by one space, so ["a", "b"] shows as "a b " with a trailing
                // space.
                StringBuilder tagsStr = new StringBuilder();
                for (String tag : live.getLivingTags()) {
                    tagsStr.append(tag + " ");
                }
                tagsView.setText(tagsStr.toString());
            } else {
                tagsView.setText("");
            }

            // A null or empty city shows a fixed placeholder text instead.
            if(TextUtils.isEmpty(anchor.getCity())){
                locationView.setText("火星");
            }else{
                locationView.setText(anchor.getCity() + "");
            }

            if (live.getRecommendTag() != null && !TextUtils.isEmpty(live.getRecommendTag())) {
                recommendTagView.setVisibility(View.VISIBLE);
                // The tag value is used as an image source; the cast to Object selects the load2
                // overload that takes an Object.
                ImageLoader2.load2(getActivity(), (Object) live.getRecommendTag(), recommendTagView);
            } else {
                recommendTagView.setVisibility(View.GONE);
            }

            if (live.isPk()) {
                pkTagView.setVisibility(View.VISIBLE);
            } else {
                pkTagView.setVisibility(View.GONE);
            }

        }

        currentAnchor = anchor;
    }

    /**
     * The observer owner is the view lifecycle, so this and the two loaders below need the view to
     * exist. A null model only ends loading.
     */
    private void loadBanner() {
        if (viewModel != null) {
            viewModel.getBanner("INDEX_HOT").observe(getViewLifecycleOwner(), response -> {
                onBannerLoaded(response);
            });
        }else{
            dismissLoading();
        }
    }

    private void loadLiveHot() {
        if (viewModel != null) {
            viewModel.getLiveHot().observe(getViewLifecycleOwner(), response -> {
                onLiveHotLoaded(response);
            });
        }else{
            dismissLoading();
        }
    }

    private void loadHotRecords() {
        if (viewModel != null) {
            viewModel.getHotRecordList().observe(getViewLifecycleOwner(), response -> {
                onReplayLoaded(response);
            });
        }else{
            dismissLoading();
        }
    }

    /**
     * Starts three independent requests. Replies arrive in any order, and each handler calls
     * dismissLoading, so the first reply clears the loading state.
     */
    public void refreshAll() {
        loadBanner();
        loadLiveHot();
        loadHotRecords();
    }

    /**
     * On success the banner list comes from getData().getHotBanners(). On failure the banner keeps
     * its previous content and the message is toasted.
     */
    private void onBannerLoaded(BaseResponse<LiveBannerData> response) {
        dismissLoading();
        if (response.succeed()) {
            setupBanner(response.getData().getHotBanners());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * 热门回放响应数据
     */
    private void onReplayLoaded(BaseResponse<List<HotRecord>> response) {
        dismissLoading();
        // On success the replay list is replaced in place and its adapter notified. On failure the
        // old replays stay and the message is toasted.
        if (response.succeed()) {
            replayRecords.clear();
            replayRecords.addAll(response.getData());
            replayAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * With 5 anchors returned, both lists get all 5. The first is bound to the header and removed
     * from liveAnchors, so the grid shows 4 while cachedAnchors keeps 5. With none, the header is
     * hidden and currentAnchor keeps its old value.
     */
    private void onLiveHotLoaded(BaseResponse<List<Anchor>> response) {
        dismissLoading();
        if (response.succeed()) {
            liveAnchors.clear();
            liveAnchors.addAll(response.getData());
            cachedAnchors.clear();
            cachedAnchors.addAll(response.getData());

            if (!liveAnchors.isEmpty()) {
                hotFirstLayout.setVisibility(View.VISIBLE);
                bindAnchor(liveAnchors.get(0));
                // Removal happens after bindAnchor has read index 0, so the header and the grid
                // never show the same anchor.
                liveAnchors.remove(0);
            } else {
                hotFirstLayout.setVisibility(View.GONE);
            }

            liveAdapter.notifyDataSetChanged();
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }


    /**
     * Sets a new banner adapter on every successful load. Images rotate every 5000 ms, and the
     * lifecycle observer ties auto-play to this fragment. The click listener closes over this
     * call's list, so positions index the banners from the latest load.
     */
    private void setupBanner(List<LiveBanner> banners) {
        //设置图片加载器,图片轮播效果
        banner.setAdapter(new BannerImageAdapter<LiveBanner>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, LiveBanner data, int position, int size) {
                ImageLoader2.load2(getActivity(), data.getImgUrl(), holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setLoopTime(5000)
                .setIndicator(new CircleIndicator(getActivity()));

        //轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reports the click by banner id, with the activity as observer owner and the
                // result ignored, then performs the jump.
                viewModel.bannerClick(banners.get(position).getBannerId()).observe(activity, response -> {
                });
                handleBannerJump(banners.get(position));
            }
        });
    }


    /**
     * Only jump types 1, 2 and 3 act; any other value is ignored. Type 2 starts an async user
     * lookup instead of navigating at once.
     */
    public void handleBannerJump(LiveBanner banner) {
        switch (banner.getJumpType()) {
            case 1:// 跳转网页
                PageRouter.openPage(activity, banner.getUrl());
                break;
            case 2:// 跳转主播
                fetchBannerUser(banner);
                break;
            case 3:// 跳转钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
        }

    }

    /**
     * Permissions are checked only after the lookup returns. Without a live session it opens the
     * user page by the userBase uid. With one it builds an Anchor from the relation, live and user
     * data and opens that room directly, without a list. Null data on success only ends loading.
     */
    private void onUserInfoLoaded(BaseResponse<UserInfo> response) {
        dismissLoading();
        if (response.succeed()) {
            if (response.getData() != null) {

                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }

                if (response.getData().getLive() == null) {
                    Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                    intent.putExtra("id", response.getData().getUserBase().getUid());
                    startActivity(intent);
                } else {
                    Anchor anchor = new Anchor();
                    anchor.setRelation(response.getData().getRelation());
                    anchor.setLive(response.getData().getLive());
                    anchor.setUser(response.getData().getUserBase());
                    LiveRoomNavigator.openLive(getActivity(), anchor);
                }
            }
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * Also stops pull-to-refresh. The null check covers calls before initView, and the
     * isRefreshing check leaves the layout alone on repeated calls from later replies.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
