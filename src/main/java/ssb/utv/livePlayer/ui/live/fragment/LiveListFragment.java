/*
 * Shows the live tab. Catalogs fetched through LiveListViewModel become ViewPager pages: catalog 1
 * is a follow page, 2 the hot page and any other id an explore page, with the hot tab selected.
 * Banners are fetched at the same time; a hot popup banner is shown once per stored id, and
 * otherwise a daily sign-in check may open the sign dialog, whose confirm submits sign-up and
 * shows the reward. A Timer posts to refreshHandler every two minutes to refresh every page unless
 * paused, and onResume refreshes too. initListener relies on initData having created the view
 * models, and setCatalogs relies on initView's views.
 */
package ssb.utv.livePlayer.ui.live.fragment;

import app.core.AppSession;
import app.ui.base.UserBaseFragment;
import app.live.webview.PageRouter;
import app.live.navigation.LiveRoomNavigator;
import app.live.callback.LongCallback;
import app.live.dialog.LiveAdDialog;
import app.live.fragment.LiveFollowFragment;
import app.live.fragment.LiveHotFragment;
import app.live.fragment.LiveListExploreFragment;
import app.util.ActivityUtils2;
import app.util.AppContextProvider;
import app.util.AppSettingsIntents;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.LoginChecker;
import app.util.ToastHelper;
import app.widget.dialog.ConfirmDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.LiveBanner;
import ssb.utv.livePlayer.data.model.bean.LiveBannerData;
import ssb.utv.livePlayer.data.model.bean.LiveCatalog;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.bean.UserSign;
import ssb.utv.livePlayer.data.model.bean.UserSignBean;
import ssb.utv.livePlayer.data.model.bean.UserSignResult;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.viewmodel.LiveListViewModel;
import ssb.utv.livePlayer.data.viewmodel.UserViewModel;
import ssb.utv.livePlayer.support.tablayout.SlidingScaleTabLayout;
import ssb.utv.livePlayer.ui.live.activity.LiveSearchActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.activity.UserWholeServerRankingActivity;

/**
 * 直播 Fragment
 */
public class LiveListFragment extends UserBaseFragment {

    /**
     * Assigned in initData from getActivity(); the permission dialog and the external page jump in
     * handleBannerClick use it.
     */
    public FragmentActivity activity;

    /**
     * Null until the first successful catalog response; setCatalogs rebuilds it so that index i
     * holds the page for catalogs index i, and the pager adapter later swaps in the instances the
     * fragment manager hands back.
     */
    public ArrayList<Fragment> fragments;
    public List<LiveCatalog> catalogs = new ArrayList<>();

    public SlidingScaleTabLayout tabLayout;
    public ViewPager viewPager;
    public AppCompatImageView rankingButton;
    public AppCompatImageView searchButton;
    /**
     * Kept as a field so the close and confirm handlers can dismiss it; each showSignDialog call
     * replaces it with a new dialog.
     */
    public Dialog signDialog;
    public LiveListViewModel liveListViewModel;
    public UserViewModel userViewModel;
    /**
     * Created with the fragment, scheduled once in initData, then cancelled and nulled in
     * onDestroy; a cancelled Timer cannot be scheduled again.
     */
    public Timer timer = new Timer();  //定时器
    public TimerTask timerTask;        //定时任务
    public ConfirmDialog permissionDialog;
    /**
     * True between onPause and onResume; timer ticks that arrive while it is set are dropped
     * rather than deferred, and onResume refreshes on its own.
     */
    public boolean stopped = false;

    /**
     * 处理定时任务
     */
    public Handler refreshHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so refreshes posted from the Timer thread run there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks can still arrive after the host activity starts finishing, so they are ignored
            // then; the message's what value is not checked, so any message triggers a refresh.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;

            if (!stopped) {
                refreshFragments();
            }
        }
    };

    public LiveListFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static LiveListFragment newInstance() {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListener() {
        showDefaultLoading();
        // One loading indicator covers both requests started here, and whichever of the catalog or
        // banner responses returns first dismisses it.
        liveListViewModel.getTopLiveCatalogList().observe(this, baseResponse -> onCatalogsResponse(baseResponse));
        loadBanners();
    }

    /**
     * 获取头部轮播的直播列表实现
     */
    public final void loadBanners() {
        // The observer is tied to the activity's lifecycle rather than this fragment's, so it
        // lives as long as the host activity.
        liveListViewModel.getBanner("").observe(getActivity(), baseResponse -> onBannerResponse(baseResponse));
    }

    /**
     * 判断当天是否签到
     */
    public final void checkSignIn() {
        if (AppSession.getInstance().isLoggedIn()) {
            // The key is per user: signupTime followed by the uid. It holds the time
            // onSignInfoResponse last saw today's sign-in pending. A stored 0 or a time from an
            // earlier day both fetch the sign list; a time from today skips the request.
            long time = AppConfigSharedPreferences.getAppInfoLong(getActivity(), "signupTime" + UserManager.getInstance().getUser().getUid(), 0);
            if (time == 0) {
                liveListViewModel.getSignList().observe(this, baseResponse -> onSignInfoResponse(baseResponse));
            } else {
                if (!DateUtils.isToday(time)) {
                    liveListViewModel.getSignList().observe(this, baseResponse -> onSignInfoResponse(baseResponse));
                }
            }
        }
    }

    public final void refreshFragments() {
        // Dispatch compares exact classes, so any page that is not exactly LiveHotFragment or
        // LiveListExploreFragment is cast to LiveFollowFragment; setCatalogs only creates these
        // three kinds.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment.getClass() == LiveHotFragment.class) {
                    ((LiveHotFragment) fragment).refreshAll();
                } else if (fragment.getClass() == LiveListExploreFragment.class) {
                    ((LiveListExploreFragment) fragment).reload();
                } else {
                    ((LiveFollowFragment) fragment).refreshAll();
                }
            }
        }
    }

    /**
     * 提交签到
     */
    public final void startSignUp() {
        showDefaultLoading();
        // The loading shown here is dismissed in onSignUpResponse on both success and failure.
        liveListViewModel.signUp().observe(this, baseResponse -> onSignUpResponse(baseResponse));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no new ticks are scheduled, then clearing the handler
        // drops ticks that were already posted but not yet handled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets the flag; the timer keeps running while the fragment is paused.
        stopped = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1005 is handled. A single denied entry is enough to show the dialog,
        // and an empty result array counts as all granted.
        switch (requestCode) {
            case 1005:
                boolean result = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        result = false;
                    }
                }
                if (!result) {
                    // Built once and reused on later denials.
                    if (permissionDialog == null)
                        permissionDialog = new ConfirmDialog(activity);
                    // Confirm opens this app's system settings page; cancel only dismisses the
                    // dialog.
                    permissionDialog.showConfirm(v -> onPermissionConfirm(v), R.string.permission_enter_app_need, v -> onPermissionCancel(v), R.string.cancel, R.string.sure, R.string.live_remind);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        // stopped is cleared before the activity guard, and the refresh below runs at once instead
        // of waiting up to two minutes for the next tick.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        refreshFragments();
    }

    private void onBannerResponse(BaseResponse<LiveBannerData> response) {
        dismissLoading();
        // A failed response only shows its message; neither the ad nor the sign-in check runs.
        if (response.succeed()) {
            if (response.getData().getHotPopBanners() != null && response.getData().getHotPopBanners().size() > 0) {
                // Logged-out users share one key, while logged-in users get their uid appended, so
                // each account sees a given popup once.
                String hotPopupId = "hotPopupId";
                if (AppSession.getInstance().isLoggedIn()) {
                    hotPopupId = "hotPopupId" + UserManager.getInstance().getUser().getUid();
                }

                long id = AppConfigSharedPreferences.getAppInfoLong(getActivity(), hotPopupId, 0);
                // Only the first banner's id counts. Example: stored 0 and first id 12 shows the
                // ad and stores 12; the next load with id 12 goes to checkSignIn instead. When the
                // ad is shown, the sign-in check is skipped for that load.
                if (id != response.getData().getHotPopBanners().get(0).getBannerId()) {  //弹一次
                    showAdDialog(response.getData().getHotPopBanners());
                    AppConfigSharedPreferences.setAppInfoLong(getActivity(), hotPopupId, response.getData().getHotPopBanners().get(0).getBannerId());
                } else {
                    checkSignIn();
                }
            } else {
                checkSignIn();
            }
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_page);
        rankingButton = view.findViewById(R.id.iv_ranking);
        searchButton = view.findViewById(R.id.iv_search);
        viewPager = view.findViewById(R.id.vp_live);

        searchButton.setOnClickListener(v -> ActivityUtils2.start(LiveSearchActivity.class));
        // The ranking screen opens only when requireLogin returns true.
        rankingButton.setOnClickListener(v -> {
            if (AppSession.getInstance().requireLogin()) {
                ActivityUtils2.start(UserWholeServerRankingActivity.class);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // activity is assigned inside this condition, so it is set on every call even when
        // permissions are already granted.
        if (!LoginChecker.hasPermissions(activity = getActivity())) {
            LoginChecker.requestPermissions(activity);
        }
        // Session live-room state is written here, then pendingFlag, liveRoomId and sequence are
        // reset to their starting values.
        AppSession.getInstance().setLiveRoomId(getUserId());
        //初始化状态
        AppSession.getInstance().pendingFlag = false;
        AppSession.getInstance().liveRoomId = 0;
        AppSession.getInstance().sequence = 0;

        // Both view models are scoped to this fragment; initListener reads liveListViewModel, so
        // it must run after this method.
        liveListViewModel = new ViewModelProvider(this).get(LiveListViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // The task only posts a message; the refresh itself happens in refreshHandler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        };
        // The first tick fires 2 × 60 × 1000 = 120000 ms (two minutes) after setup, then repeats
        // every two minutes. Each tick only posts a message, so the refresh runs on refreshHandler's
        // thread rather than on the Timer thread.
        timer.schedule(timerTask, 2 * 60 * 1000, 2 * 60 * 1000);
    }


    public final void showSignDialog(List<UserSign> signList) {
        signDialog = new Dialog(getActivity(), R.style.CommonDialog);
        signDialog.setContentView(R.layout.dwutv_dialog_sign_up);
        // Items 0 to 3 go to the top row with an 11 dp end margin and the rest go to the bottom
        // row with 15 dp, so 7 items give 4 on top and 3 below. Weight 1 makes the items in a row
        // share its width equally.
        int topCount = 4;
        AppCompatImageView ivClose = signDialog.findViewById(R.id.iv_close);
        AppCompatTextView tvSignup = signDialog.findViewById(R.id.tv_signup);
        LinearLayout llTop = signDialog.findViewById(R.id.ll_top);
        LinearLayout ll_bottom = signDialog.findViewById(R.id.ll_bottom);
        for (int i = 0; i < signList.size(); i++) {
            View view = createSignItemView(signList.get(i));
            if (i < topCount) {
                llTop.addView(view);
                // The params are read after addView because the item was inflated without a
                // parent; addView gives it default LinearLayout params, which are then adjusted.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMarginEnd(ScreenUtils.dip2px(getActivity(), 11));
                layoutParams.weight = 1;
            } else {
                ll_bottom.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMarginEnd(ScreenUtils.dip2px(getActivity(), 15));
                layoutParams.weight = 1;
            }
        }
        ivClose.setOnClickListener(v -> onSignDialogClose(v));
        tvSignup.setOnClickListener(v -> onSignConfirm(v));
        signDialog.show();
    }

    /**
     * 创建签到项
     */
    public final View createSignItemView(UserSign sign) {
        // Inflated with no parent, so the view has no layout params until showSignDialog adds it
        // to a row.
        View childView = View.inflate(getActivity(), R.layout.dwutv_layout_sign_item, null);
        AppCompatTextView tvNum = childView.findViewById(R.id.tv_num);
        AppCompatImageView ivImage = childView.findViewById(R.id.iv_image);
        AppCompatTextView tvDay = childView.findViewById(R.id.tv_day);
        LinearLayout llSliver = childView.findViewById(R.id.ll_sliver);
        AppCompatImageView ivImageSliver = childView.findViewById(R.id.iv_image_sliver);
        // A finish flag of 1 gets the done styling; any other value gets the pending styling.
        if (sign.getFinishFlag() == 1) {
            tvNum.setBackgroundColor(Color.parseColor("#FFF7F7F5"));  //签到样式
            ivImage.setBackgroundColor(Color.parseColor("#FFF7F7F5"));
            tvNum.setTextColor(Color.parseColor("#FFC8D0D8"));
            tvDay.setTextColor(Color.parseColor("#FFC8D0D8"));
        } else {
            tvNum.setBackgroundColor(Color.TRANSPARENT);
            ivImage.setBackgroundColor(Color.TRANSPARENT);
            tvNum.setTextColor(Color.parseColor("#FF848494"));
            tvDay.setTextColor(Color.parseColor("#FF656D78"));
        }
        tvDay.setText(sign.getName());
        // Silver rewards show the silver row with the amount, so 50 reads x50, and load the icon
        // there; other rewards show the icon in ivImage and leave tvNum's text as inflated.
        if (sign.getRewardType().equals("SILVER")) {  //银币
            llSliver.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            tvNum.setText("x" + sign.getSilverAmount());
            ImageLoader2.load2(AppSession.getApplication(), sign.getIcon(), ivImageSliver);
        } else {
            llSliver.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            ImageLoader2.load2(AppSession.getApplication(), sign.getIcon(), ivImage);
        }
        return childView;
    }

    /**
     * 根据  jumpType 类型调整相应的页面
     */
    public final void handleBannerClick(LiveBanner liveBanner) {
        //跳转类别1-外跳，2-主播房间，3-个人中心'钱包'
        switch (liveBanner.getJumpType()) {
            // Type 2 completes asynchronously through fetchAnchorInfo; any jump type other than 1,
            // 2 or 3 is ignored.
            case 1:
                PageRouter.openPage(activity, liveBanner.getUrl());
                break;
            case 2:
                fetchAnchorInfo(liveBanner);
                break;

            case 3:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 根据UID获取主播信息
     */
    public final void fetchAnchorInfo(LiveBanner liveBanner) {
        showDefaultLoading();
        // jumpTarget is passed as the user id; the loading shown here is dismissed in
        // onUserInfoResponse.
        userViewModel.fetchUserInfo(liveBanner.getJumpTarget()).observe(getActivity(), baseResponse -> onUserInfoResponse(baseResponse));
    }

    private void onCatalogsResponse(BaseResponse<List<LiveCatalog>> response) {
        dismissLoading();
        if (response.succeed()) {
            // Rebuilds the tabs and pages every time a successful catalog list arrives.
            setCatalogs(response.getData());
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * 处理根据UID返回主播信息的回调
     */
    private void onUserInfoResponse(BaseResponse<UserInfo> response) {
        dismissLoading();
        if (response.succeed()) {
            // A successful response with null data does nothing.
            if (response.getData() != null) {
                // Without the required permissions, navigation is abandoned after requesting them;
                // the banner must be tapped again once they are granted.
                if (!LoginChecker.hasPermissions(activity)) {
                    ToastHelper.showText(getString(R.string.permission_enter_app_need_short));
                    LoginChecker.requestPermissions(activity);
                    return;
                }

                // Without a live object the profile page opens with the uid under the id extra;
                // otherwise an Anchor is assembled from the relation, live and user data and the
                // live room opens.
                if (response.getData().getLive() == null) {  //跳转个人信息页
                    Intent intent = new Intent(getActivity(), UserMainPageActivity.class);
                    intent.putExtra("id", response.getData().getUserBase().getUid());
                    startActivity(intent);
                } else {  //跳转到直播间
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
     * 获取签到列表回调
     */
    private void onSignInfoResponse(BaseResponse<UserSignBean> response) {
        if (response.succeed()) {
            // The current time is stored before the dialog shows, so later checks today skip the
            // request even if the dialog is closed without signing. A non-zero flag stores
            // nothing, so the next check fetches again.
            if (response.getData().getTodaySignFlag() == 0) {  //表示今天未签到
                AppConfigSharedPreferences.setAppInfoLong(getActivity(), "signupTime" + UserManager.getInstance().getUser().getUid(), System.currentTimeMillis());
                showSignDialog(response.getData().getSignList());
            }
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * 广告弹框
     */
    public final void showAdDialog(List<LiveBanner> bannerList) {
        // Only the first banner is shown and routed; a null or empty list shows nothing. The long
        // passed to the click callback is not used.
        if (bannerList != null && bannerList.size() > 0) {
            LiveAdDialog dialog = LiveAdDialog.newInstance().setBanner(bannerList.get(0));
            dialog.setClickListener(new LongCallback() {
                @Override
                public void onValue(long value) {
                    dialog.dismiss();
                    handleBannerClick(bannerList.get(0));
                }
            });
            dialog.show(getChildFragmentManager(), "LiveAdverDialog");
        }
    }

    public final void setCatalogs(List<LiveCatalog> catalogs) {
        // Both lists are replaced together, so fragments index i always matches catalogs index i,
        // which getPageTitle relies on.
        this.catalogs = catalogs;
        fragments = new ArrayList<>();
        for (LiveCatalog catalog : catalogs) {
            if (catalog.getCatalogId() == 1) {
                fragments.add(LiveFollowFragment.newInstance());
            } else if (catalog.getCatalogId() == 2) {
                fragments.add(LiveHotFragment.newInstance());
            } else {
                fragments.add(LiveListExploreFragment.newInstance(catalog.getCatalogId()));
            }
        }
        // The offscreen limit equals the page count, so every page is kept alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new CatalogPagerAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // The loop does not stop at a match, so the last catalog with id 2 wins; for ids 1, 2 and
        // 5, page 1 is selected.
        for (int i = 0; i < catalogs.size(); i++) {
            LiveCatalog catalog = catalogs.get(i);
            if (catalog.getCatalogId() == 2) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * 签到回调
     */
    private void onSignUpResponse(BaseResponse<List<UserSignResult>> response) {
        dismissLoading();
        if (response.succeed()) {
            // Only the first result is shown.
            showSignSuccessDialog(response.getData().get(0));
        } else {
            ToastHelper.showMessage(response.getMsg());
        }
    }

    /**
     * 签到成功 显示有礼物的弹框
     */
    @SuppressLint("SetTextI18n")
    public final void showSignSuccessDialog(UserSignResult data) {
        Dialog dialog = new Dialog(getActivity(), R.style.CommonDialog);
        dialog.setContentView(R.layout.dwutv_dialog_sign_success);
        AppCompatImageView ivImage = dialog.findViewById(R.id.iv_image);
        AppCompatTextView tvNum = dialog.findViewById(R.id.tv_num);

        ImageLoader2.load2(getActivity(), data.getImgUrl(), ivImage);

        // Cases 4 and 7 append the value and a trailing unit, while 6 and 8 append the value
        // alone; any other type leaves tvNum as inflated.
        switch (data.getType()) {
            case 4:
                tvNum.setText(getString(R.string.live_sign_result) + "頭飾x" + data.getTargetValue() + "天");
                break;
            case 6:
                tvNum.setText(getString(R.string.live_sign_result) + "背包禮物x" + data.getTargetValue());
                break;
            case 7:
                tvNum.setText(getString(R.string.live_sign_result) + "座騎x" + data.getTargetValue() + "天");
                break;
            case 8:
                tvNum.setText(getString(R.string.live_sign_result) + "Upoints x" + data.getTargetValue());
                break;
            default:
                break;
        }

        Window dialogWindow = dialog.getWindow();
        // The window can be null, hence the check; clearing the decor background leaves only the
        // layout's own background visible.
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onSignDialogClose(View view) {
        signDialog.dismiss();
    }

    private void onSignConfirm(View view) {
        // When requireLogin returns false, the sign dialog stays open and no request is sent.
        if (AppSession.getInstance().requireLogin()) {
            signDialog.dismiss();
            startSignUp();
        }
    }

    private void onPermissionConfirm(View view) {
        permissionDialog.dismiss();
        // Opens this app's settings page with request code 1004.
        startActivityForResult(AppSettingsIntents.buildAppSettingsIntent(AppContextProvider.getContext().getPackageName()), 1004);
    }

    private void onPermissionCancel(View view) {
        permissionDialog.dismiss();
    }

    /**
     * Reads the enclosing fragment's fragments and catalogs lists directly, so it must only be
     * created after setCatalogs has filled them.
     */
    public class CatalogPagerAdapter extends FragmentPagerAdapter {

        public CatalogPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the manager hands back its own instance, so keep the list in step.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Later refreshFragments calls then reach the instance that is actually on screen.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Catalog ids 1 and 2 get fixed tab labels; every other catalog uses its own name.
            if (catalogs.get(position).getCatalogId() == 1) {
                return "追蹤";
            } else if (catalogs.get(position).getCatalogId() == 2) {
                return "熱門";
            } else {
                return catalogs.get(position).getName();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dwutv_fragment_live_list;
    }
}
