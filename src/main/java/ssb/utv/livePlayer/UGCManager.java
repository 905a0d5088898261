package ssb.utv.livePlayer;

import app.core.AppSession;
import app.live.navigation.LiveRoomNavigator;
import app.util.AppContextProvider;
import app.util.LoginChecker;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.BaseAuthParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.param.FollowListParam;
import ssb.utv.livePlayer.data.http.param.LoginAuthParam;
import ssb.utv.livePlayer.data.http.param.UserInfoParam;
import ssb.utv.livePlayer.data.http.request.LiveRequest;
import ssb.utv.livePlayer.data.http.request.LoginRequest;
import ssb.utv.livePlayer.data.http.request.UserRequest;
import ssb.utv.livePlayer.data.http.response.BaseResponse;
import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.bean.IMSettings;
import ssb.utv.livePlayer.data.model.bean.LoginInfo;
import ssb.utv.livePlayer.data.model.bean.ShareModel;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserFull;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.manager.UnreadCountLiveData;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.repository.IMSettingsRepo;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.BlacklistActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveListNewActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveVipActivity;
import ssb.utv.livePlayer.ui.live.activity.MyPropActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.activity.UserFansActivity;
import ssb.utv.livePlayer.ui.live.activity.UserHostLevelActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.activity.UserWholeServerRankingActivity;
import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;
import ssb.utv.livePlayer.ui.live.fragment.MsgListFragment;
import ssb.utv.livePlayer.ui.live.fragment.WebViewUGCFragment;

public class UGCManager {

    public static UserStatus mUserStatus = UserStatus.UGC_VISITOR;
    public static UserStatusListener mUserStatusListener;
    public static UserActionListener mUserActionListener;
    public static UnReadMsgCountListener mUnReadMsgCountListener;
    public static WebTitleUpdateListener mWebTitleUpdateListener;
    public static int mUnReadMsgNum;
    public static String mUserToken;
    public static String mUid;
    public static AuthListener mAuthListener = null;
    public static ShareCallback mOnShareCallBack;

    static {
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加載...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "鬆開立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失敗";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "釋放進入二樓";
        ClassicsHeader.REFRESH_HEADER_UPDATE = "最後更新：今天 HH:mm";
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.main_color);//全局设置主题颜色
                layout.setHeaderHeight(20);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public static void ugcInit(Application application) {

        AppContextProvider.init(application);
        AppSession.initialize(application);

        UnreadCountLiveData.getInstance().observeForever(UGCManager::ugcUpdateUnReadMsgNum);
        ugcAuthLogin(null, false);
    }

    @Deprecated
    public static void ugcInit(Application application, String userToken, String uid) {
        mUserToken = userToken;
        mUid = uid;
        AppContextProvider.init(application);
        AppSession.initialize(application);

        UnreadCountLiveData.getInstance().observeForever(UGCManager::ugcUpdateUnReadMsgNum);
        ugcAuthLogin(userToken, uid, null);
    }

    public static void ugcInit(Application application, String userToken, String uid, AuthListener authListener) {
        mAuthListener = authListener;
        mUserToken = userToken;
        mUid = uid;
        AppContextProvider.init(application);
        AppSession.initialize(application);

        UnreadCountLiveData.getInstance().observeForever(UGCManager::ugcUpdateUnReadMsgNum);
        ugcAuthLogin(userToken, uid, authListener);
    }

    public static void ugcLogin(String userToken, String uid, @Nullable AuthListener authListener) {
        mAuthListener = authListener;
        ugcAuthLogin(userToken, uid, mAuthListener);
    }

    public static void ugcSetUserStatusListener(UserStatusListener userStatusListener) {
        mUserStatusListener = userStatusListener;
    }

    public static void ugcSetUserActionListener(UserActionListener userActionListener) {
        mUserActionListener = userActionListener;
    }

    public static void ugcSetUserAction(UserAction userAction) {
        if (mUserActionListener != null) {
            if (UserAction.UGC_TO_AUTH.equals(userAction)) {
                TopicSubscriber.unsubLiveTopic();
                AppSession.getInstance().needsLiveResubscribe = true;
            }
            mUserActionListener.onAction(userAction);
        }
    }

    @Deprecated
    public static void ugcSetWebTitleUpdateListener(WebTitleUpdateListener listener) {
        mWebTitleUpdateListener = listener;
    }

    public static void ugcSwitchAnchorPageById(Activity host, long liveId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (host == null) return;
                if (!LoginChecker.hasPermissions(host)) {
                    LoginChecker.requestPermissions(host);
                    return;
                }
                LiveRoomNavigator.openLiveByIdObserved(host, liveId);
            }
        });
    }

    public static void ugcSwitchAnchorPageByShortId(Activity host, long liveId) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                if (host == null) return;
                if (!LoginChecker.hasPermissions(host)) {
                    LoginChecker.requestPermissions(host);
                    return;
                }
                LiveRoomNavigator.openLiveById(host, liveId);
            }
        });
    }

    public static void ugcSetUnReadMsgCountListener(UnReadMsgCountListener listener) {
        mUnReadMsgCountListener = listener;
    }

    public static LiveListFragment ugcGetLiveListView() {
        return LiveListFragment.newInstance();
    }

    public static MsgListFragment ugcGetChatListView() {
        return MsgListFragment.newInstance();
    }

    public static void ugcGetFollowAnchorsDataWithLimit(int limit, int page, UserListListener listener) {
        if (listener == null) return;
        if (UserManager.getInstance() == null || UserManager.getInstance().getUser() == null) {
            listener.onSuccess(new ArrayList<>());
            return;
        }
        FollowListParam param = new FollowListParam(page, limit, UserManager.getInstance().getUser().getUid());

        LiveData<BaseResponse<List<UserInfo>>> liveData = RequestFactory.create(UserRequest.class).getFollowList(new BaseParam<>(param));

        liveData.observeForever(response -> {
            if (response.succeed()) {
                listener.onSuccess(response.getData());
            } else {
                listener.onError(response.getCode(), response.getMsg());
            }
        });

    }

    public static void ugcGetHotLiveRoomList(AnchorListListener listener) {
        if (listener == null) return;

        LiveData<BaseResponse<List<Anchor>>> liveData = RequestFactory.create(LiveRequest.class).getLiveHot(new BaseParam<>());
        liveData.observeForever(response -> {
            if (response.succeed()) {
                listener.onSuccess(response.getData());
            } else {
                listener.onError(response.getCode(), response.getMsg());
            }
        });
    }

    public static void ugcOpenPage(Context context, Page page) {
        // 需要登录权限的页面
        if (page != Page.UGC_LIVE_PAGE && !AppSession.getInstance().requireLogin()) return;
        switch (page) {
            case UGC_USER_LEVEL:// 直播-用户等级  需要登入
                context.startActivity(new Intent(context, UserHostLevelActivity.class));
                break;
            case UGC_FANS_LIST: // 直播-粉丝列表  需要登入判断是否登入
                jumpToUserFansActivity(context, "fans");
                break;
            case UGC_FOLLOW_LIST: // 直播-关注列表  需要登入判断是否登入
                jumpToUserFansActivity(context, "follows");
                break;
            case UGC_VIP_PRIVILEGE: // 直播-VIP特权  需要登入判断是否登入
                context.startActivity(new Intent(context, LiveVipActivity.class));
                break;
            case UGC_WALLET: // 直播-我的钱包   需要登入判断是否登入
                context.startActivity(new Intent(context, MyWalletActivity.class));
                break;
            case UGC_LIVE_PAGE: // 直播首页 -  不需要登入判断是否登入
                context.startActivity(new Intent(context, LiveListNewActivity.class));
                break;
            case UGC_BLACK_LIST: // 直播-黑名单  需要登入判断是否登入
                context.startActivity(new Intent(context, BlacklistActivity.class));
                break;
            case UGC_USER_PROP: // 直播-我的道具  需要登入判断是否登入
                context.startActivity(new Intent(context, MyPropActivity.class));
                break;
            case UGC_RANKING_LIST: // 直播-排行榜  需要登入判断是否登入
                context.startActivity(new Intent(context, UserWholeServerRankingActivity.class));
                break;
            case UGC_APPLY_ANCHOR: // 直播-申请主播  需要登入判断是否登入
                jumpToWebViewActivity(context, com.soltalix.BuildConfig.server("h5") + "/register/anchor");
                break;
            case UGC_USER_CENTER: // 直播-用户中心  需要登入判断是否登入
                if (UserManager.getInstance().getUser() != null) {
                    Intent intent = new Intent(context, UserMainPageActivity.class);
                    intent.putExtra("id", UserManager.getInstance().getUser().getUid());// 此id参数为 UserId
                    context.startActivity(intent);
                }
                break;
            case UGC_TASK_CENTER: // 直播-任务中心  需要登入判断是否登入
                jumpToWebViewActivity(context, com.soltalix.BuildConfig.server("h5") + "/taskCenter");
                break;
            case UGC_ADDRESS_LIST: // 直播-收货地址  需要登入判断是否登入
                jumpToWebViewActivity(context, com.soltalix.BuildConfig.server("h5") + "/addressManager");
                break;
        }

    }

    public static WebViewUGCFragment ugcGetFragmentWebView(Page page) {
        WebViewUGCFragment fragment;
        switch (page) {
            case UGC_ORDER_MANAGE: // 礼品-订单列表页面
                fragment = WebViewUGCFragment.newInstance(com.soltalix.BuildConfig.server("h5") + "/order/list",0,"","","",0,"",0,"");
                break;
            default:
                fragment = WebViewUGCFragment.newInstance(com.soltalix.BuildConfig.server("h5"),0,"","","",0,"",0,"");
                break;
        }
        return fragment;
    }

    public static void ugcSwitchPageWithAnchor(Activity activity, Anchor anchor) {
        // anchor数据可能为null
        if (activity == null || anchor == null) {
            return;
        }
        if (!LoginChecker.hasPermissions(activity)) {
            ToastHelper.showRes(R.string.permission_enter_app_need_short);
            LoginChecker.requestPermissions(activity);
            return;
        }
        if (anchor.getLive() == null) {
            if (anchor.getUser() != null) {
                Intent intent = new Intent(activity, UserMainPageActivity.class);
                intent.putExtra("id", anchor.getUser().getUid());
                // 标记从UTV进入
                intent.putExtra("fromUtv",true);
                activity.startActivity(intent);
            }
        } else {
            LiveRoomNavigator.openLiveWithTopics(activity, anchor, true);
        }
    }

    public static void ugcSwitchPageWithAnchor(Activity activity, Anchor anchor, int pos, List<Anchor> anchorList) {
        if (activity == null || anchor == null) {
            return;
        }
        if (!LoginChecker.hasPermissions(activity)) {
            ToastHelper.showRes(R.string.permission_enter_app_need_short);
            LoginChecker.requestPermissions(activity);
            return;
        }
        if (anchor.getLive() == null) {
            if (anchor.getUser() != null) {
                Intent intent = new Intent(activity, UserMainPageActivity.class);
                intent.putExtra("id", anchor.getUser().getUid());
                // 标记从UTV进入
                intent.putExtra("fromUtv",true);
                activity.startActivity(intent);
            }
        } else {
            LiveRoomNavigator.openLiveAtWithTopics(activity, anchor, pos, anchorList, true);
        }
    }



    public static void ugcSwitchPageWithFollowAnchor(Context context, UserInfo followAnchor) {
        if (followAnchor == null || followAnchor.getUserBase() == null) {
            return;
        }
        Intent intent = new Intent(context, UserMainPageActivity.class);
        intent.putExtra("id", followAnchor.getUserBase().getUid());
        // 标记从UTV进入
        intent.putExtra("fromUtv",true);
        context.startActivity(intent);
    }

    public static void handleSSLHandshake() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] certs, String authType) {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception ignored) {
        }
    }

    public static int ugcGetUnReadMsgNum() {
        return mUnReadMsgNum;
    }

    public static void ugcUpdateUnReadMsgNum(int msgNum) {
        mUnReadMsgNum = msgNum;
        if (mUnReadMsgCountListener != null) {
            mUnReadMsgCountListener.onMsgCountUpdate(msgNum);
        }
    }

    @Deprecated
    public static void ugcSetWebTitle(String title) {
        if (mWebTitleUpdateListener != null) {
            mWebTitleUpdateListener.onUpdate(title);
        }
    }

    public static UserStatus ugcGetUserStatus() {
        return mUserStatus;
    }

    public static void ugcSetUserStatus(UserStatus userStatus) {
        mUserStatus = userStatus;
        if (mUserStatusListener != null) {
            mUserStatusListener.onChanged(userStatus);
        }
    }

    public static void ugcGetUserInfo(UserInfoListener listener) {

        if (UserManager.getInstance() == null || UserManager.getInstance().getUser() == null) {
            if (listener != null) {
                listener.onError(ResponseCode.F_UNKNOWN, "未登錄");
            }
            ugcAuthLogin(null, false);
            return;
        }

        UserInfoParam userInfoParam = new UserInfoParam(UserManager.getInstance().getUser().getUid());

        RequestFactory
                .create(UserRequest.class)
                .fetchUserInfo(new BaseParam<>(userInfoParam))
                .observeForever(response -> {
                    if (response.succeed()) {
                        if (response.getCode() == ResponseCode.S_OK) {
                            UserInfo userInfo = response.getData();
                            if (listener != null) {
                                listener.onSuccess(userInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(response.getCode(), response.getMsg());
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(response.getCode(), response.getMsg());
                        }
                    }
                });
    }

    public static void ugcDoLogin(Activity activity, AuthListener authListener) {
        ComponentName componentName = new ComponentName("com.soltalix", "com.soltalix.activity.LoginActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("type", "15");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivityForResult(intent, 9998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {//分享返回结果
            if (data != null) {
                String shareStatus = data.getStringExtra("ShareStatus");
                if ("0".equals(shareStatus)) {
                    if (mOnShareCallBack != null) mOnShareCallBack.onShareSuccess();
                } else {
                    if (mOnShareCallBack != null) mOnShareCallBack.onShareFailed();
                }
            } else {
                if (mOnShareCallBack != null) mOnShareCallBack.onShareFailed();
            }
        }
    }

    public static void ugcDoShare(ShareModel shareModel, Activity activity, ShareCallback shareCallback) {
        mOnShareCallBack = shareCallback;
        ComponentName componentName = new ComponentName("com.soltalix", "com.soltalix.activity.ShareDialogActivity");
        Intent intent = new Intent();
        intent.putExtra("share_url", shareModel.getShareUrl());
        intent.putExtra("share_title", shareModel.getShareTitle());
        intent.putExtra("share_thumb_img_url", shareModel.getShareImage());
        intent.putExtra("share_desc", shareModel.getShareContent());
        intent.setComponent(componentName);
        try {
            activity.startActivityForResult(intent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void ugcDoTransparentActivity(Activity activity) {
        ComponentName componentName = new ComponentName("com.soltalix", "com.soltalix.activity.TransparentTestActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("type", "USER_STATUS");
        intent.putExtra("status", "F_EXPIRE");
        try {
            activity.startActivityForResult(intent, 9997);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ugcLogin() {
        ugcAuthLogin(null, false);
    }

    public static void ugcLogin(boolean isKeepSession) {
        ugcAuthLogin(null, isKeepSession);
    }

    public static String getMyToken() {
        User user = getUser();
        return user != null ? user.getToken() : "";
    }

    public static long getMyUid() {
        User user = getUser();
        return user != null ? user.getUid() : 0;
    }

    public static User getUser() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            user = new UserRepo().load();
            if (user != null) {
                UserManager.getInstance().setUser(user);
                return user;
            }
        }
        return user;
    }

    public static String ugcGetPageUrl(PageUrl page) {
        String url = "";
        String id = "";
        if (getMyUid() != 0) {
            id = getMyUid() + "";
        }
        switch (page) {
            case UGC_ADDRESS_LIST:
                url=com.soltalix.BuildConfig.server("h5") + "/addressManager";
                break;
            case UGC_ORDER_MANAGE:
                url=com.soltalix.BuildConfig.server("h5") + "/order/list";
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            url = url + "?uid=" + id + "&token=" + getMyToken();
        }
        return url;
    }


    /**
     * 用户状态监听
     */
    public interface UserStatusListener {
        void onChanged(UserStatus userStatus);
    }

    /**
     * 用户行为改变
     */
    public interface UserActionListener {
        void onAction(UserAction userAction);
    }

    /**
     * 未读消息数监听
     */
    public interface UnReadMsgCountListener {
        void onMsgCountUpdate(int count);
    }

    /**
     * web页面title修改
     */
    @Deprecated
    public interface WebTitleUpdateListener {
        void onUpdate(String title);
    }


    /**
     * 用户授权监听
     */
    public interface AuthListener {
        void onSuccess(UserInfo userInfo);

        void onError(ResponseCode code, String msg);
    }

    public interface UserListListener {
        void onSuccess(List<UserInfo> userInfoList);

        void onError(ResponseCode code, String msg);
    }

    public interface AnchorListListener {
        void onSuccess(List<Anchor> anchorList);

        void onError(ResponseCode code, String msg);
    }

    public interface UserInfoListener {
        void onSuccess(UserInfo userInfo);

        void onError(ResponseCode code, String msg);
    }

    /**
     * 用户状态 访客 / 已授权
     */
    public enum UserStatus {
        UGC_AUTHED, // 已授权
        UGC_VISITOR // 访客
    }

    /**
     * 用户行为
     */
    public enum UserAction {
        UGC_TO_AUTH, // 登录授权
        UGC_TO_LIVE_PAGE // 直播页面首页
    }

    /**
     * ugc页面
     */
    public enum Page {
        UGC_USER_CENTER, // 个人中心
        UGC_RANKING_LIST, // 排行榜
        UGC_FANS_LIST, // 粉丝
        UGC_FOLLOW_LIST, // 关注列表
        UGC_WALLET, // 我的钱包
        UGC_USER_LEVEL, // 用户等级
        UGC_VIP_PRIVILEGE, // vip特权
        UGC_USER_PROP, // 我的道具
        UGC_TASK_CENTER, // 任务中心
        UGC_LIVE_PAGE, // 直播页面
        UGC_BLACK_LIST, // 黑名单
        UGC_APPLY_ANCHOR, // 申请主播
        UGC_ORDER_MANAGE, // 礼品兑换订单管理
        UGC_ADDRESS_LIST // 填写收货地址
    }

    /**
     * ugc页面地址获取
     */
    public enum PageUrl {
        @Deprecated
        UGC_ORDER_MANAGE, // 礼品兑换订单管理
        @Deprecated
        UGC_ADDRESS_LIST // 填写收货地址
    }

    public static void ugcAuthLogin(AuthListener authListener,boolean isKeepSession) {

        final String userToken = "";
        final String uid = "";

        LiveData<BaseResponse<LoginInfo>> liveData = RequestFactory.create(LoginRequest.class).visitorAuthLogin(new BaseAuthParam<>());

        liveData.observeForever(response -> {
            if (response.succeed()) {
                // 三项请求数据 一起存储
                saveUser(response, true, userToken, uid,isKeepSession);
                if (response.getData() != null && response.getData().getFullUser() != null && response.getData().getFullUser().getmUser() != null)
                    fetchUserInfo(response.getData().getFullUser().getmUser().getUid(), authListener);
            } else {
                ToastHelper.showMessage(response.getMsg());
                if (authListener != null) {
                    authListener.onError(response.getCode(), response.getMsg());
                }
            }
        });

    }

    public static void ugcAuthLogin(String userToken, String uid, AuthListener authListener) {

        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(uid)) {
            if (authListener != null) {
                authListener.onError(ResponseCode.F_UNKNOWN, "請求參數非法");
            }
            return;
        }

        LoginAuthParam loginAuthParam = new LoginAuthParam(userToken, uid);

        LiveData<BaseResponse<LoginInfo>> liveData = RequestFactory.create(LoginRequest.class).authLogin(new BaseAuthParam<>(loginAuthParam));

        liveData.observeForever(response -> {
            if (response.succeed()) {
                // 三项请求数据 一起存储
                saveUser(response, false, userToken, uid,false);
                if (response.getData() != null && response.getData().getFullUser() != null && response.getData().getFullUser().getmUser() != null)
                    fetchUserInfo(response.getData().getFullUser().getmUser().getUid(), authListener);
            } else {
                ToastHelper.showMessage(response.getMsg());
                if (authListener != null) {
                    authListener.onError(response.getCode(), response.getMsg());
                }
            }
        });

    }

    public static void fetchUserInfo(long uid, AuthListener authListener) {
        UserInfoParam userInfoParam = new UserInfoParam(uid);

        LiveData<BaseResponse<UserInfo>> liveData = RequestFactory.create(UserRequest.class).fetchUserInfo(new BaseParam<>(userInfoParam));

        liveData.observeForever(response -> {
            if (response.succeed()) {
                if (response.getCode() == ResponseCode.S_OK) {
                    UserInfo userInfo = response.getData();
                    if (authListener != null) {
                        authListener.onSuccess(userInfo);
                    }
                } else {
                    ToastHelper.showMessage(response.getMsg());
                    if (authListener != null) {
                        authListener.onError(response.getCode(), response.getMsg());
                    }
                }
            } else {
                ToastHelper.showMessage(response.getMsg());
                if (authListener != null) {
                    authListener.onError(response.getCode(), response.getMsg());
                }
            }
        });
    }

    public static void saveUser(BaseResponse<LoginInfo> authLogin, boolean isVisitor, String userToken, String uid,boolean isKeepSession) {
        LoginInfo loginInfo = authLogin.getData();
        if (loginInfo == null) {
            // 未登陆
            ugcSetUserStatus(UserStatus.UGC_VISITOR);
            return;
        }
        String token = loginInfo.getToken();
        UserFull userFull = loginInfo.getFullUser();
        IMSettings imSettings = loginInfo.getIMSettings();

        if (userFull == null || isVisitor) {
            mUserStatus = UserStatus.UGC_VISITOR;
            if (!isKeepSession) {
                AppSession.getInstance().logout();
            }
            UserInfoSharedPreferences.setAppInfoString(AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_ID, "");
            UserInfoSharedPreferences.setAppInfoString(AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_TOKEN, "");
        } else {
            new UserRepo().save(token, userFull);
            AppConfigSharedPreferences.setAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.LOGIN, true);// 记录登录状态标识
            ugcSetUserStatus(UserStatus.UGC_AUTHED);
            UserInfoSharedPreferences.setAppInfoString(AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_ID, uid);
            UserInfoSharedPreferences.setAppInfoString(AppSession.getApplication(), UserInfoSharedPreferences.UTV_USER_TOKEN, userToken);
        }

        // imSettings 可能为null
        if (imSettings != null) {
            IMClient.quit();
            new IMSettingsRepo().deleteAll();
            new IMSettingsRepo().save(imSettings);
        }

        IMClient.init(AppSession.getApplication());
    }


    public static void jumpToUserFansActivity(Context context, String type) {

        if (UserManager.getInstance().getUser() != null) {
            Intent intent = new Intent(context, UserFansActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("uid", UserManager.getInstance().getUser().getUid());
            context.startActivity(intent);
        }
    }

    public static void jumpToWebViewActivity(Context context, String url) {
        try {
            context.startActivity(WebViewFullActivity.newInstance(context,URLDecoder.decode(url,"utf-8"),0,"","",0,"",0,""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public interface ShareCallback {
        void onShareSuccess();

        void onShareFailed();
    }
}
