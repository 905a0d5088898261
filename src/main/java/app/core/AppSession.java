/*
 * Keeps process-wide session state in one lazily created object and ties the app's IM, storage and
 * login flows together. initialize installs global services, builds the shared chat view model and
 * registers the singleton with EventBus, so it must run before any handler here fires. The
 * @Subscribe handlers react to IM connection results, publish outcomes for messages parked in
 * pendingMessages, kick notices and chat events. Login loss, whether from a kick, an IM connect
 * refusal or a server response code, ends in logout. logout tears down the per-user database,
 * stored preferences, topic subscriptions and the IM client, and the login screen is launched
 * after it.
 */
package app.core;

import app.util.ActivityUtils2;
import app.util.AppContextProvider;
import app.util.LogUtils;
import app.util.ToastHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.UGCManager;
import ssb.utv.livePlayer.data.db.message.DBOpenHandler;
import ssb.utv.livePlayer.data.im.CustomMessageHandler;
import ssb.utv.livePlayer.data.im.IMClient;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.IMState;
import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.model.event.KickEvent;
import ssb.utv.livePlayer.data.model.event.SystemNotifyEvent;
import ssb.utv.livePlayer.data.model.manager.IMStateLiveData;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.repository.IMSettingsRepo;
import ssb.utv.livePlayer.data.repository.UserInfoSharedPreferences;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.data.viewmodel.ChatViewModel;
import ssb.utv.livePlayer.support.im.api.IMService;
import ssb.utv.livePlayer.support.im.api.events.BaseOpEvent;
import ssb.utv.livePlayer.support.im.api.events.connection.ConnStateEvent;
import ssb.utv.livePlayer.support.im.api.events.connection.ConnectEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.PublishMessageEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.SubscribeTopicEvent;
import ssb.utv.livePlayer.support.im.api.events.mqtt.UnsubscribeTopicEvent;
import ssb.utv.livePlayer.support.videoplayer.ijk.IjkPlayerFactory;
import ssb.utv.livePlayer.support.videoplayer.player.VideoViewConfig;
import ssb.utv.livePlayer.support.videoplayer.player.VideoViewManager;
import ssb.utv.livePlayer.ui.base.webview.WebViewActivity;
import ssb.utv.livePlayer.ui.base.webview.WebViewFullActivity;
import ssb.utv.livePlayer.ui.live.activity.BlacklistActivity;
import ssb.utv.livePlayer.ui.live.activity.ChatNewActivity;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;
import ssb.utv.livePlayer.ui.live.activity.LiveVipActivity;
import ssb.utv.livePlayer.ui.live.activity.MsgActivity;
import ssb.utv.livePlayer.ui.live.activity.MyPropActivity;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;
import ssb.utv.livePlayer.ui.live.activity.UserFansActivity;
import ssb.utv.livePlayer.ui.live.activity.UserHostLevelActivity;
import ssb.utv.livePlayer.ui.live.activity.UserMainPageActivity;
import ssb.utv.livePlayer.ui.live.activity.UserWholeServerRankingActivity;

public class AppSession {
    /**
     * Created on the first getInstance call; initialize registers this same object with EventBus,
     * so every handler below runs on it.
     */
    public static AppSession instance = null;
    /**
     * Per-user database opened on demand by getDatabase and reset to null by closeDatabase; both
     * methods are synchronized on the instance.
     */
    public SQLiteDatabase database = null;
    /**
     * Static, so it is shared no matter which instance calls setUserInfo or getUserInfo.
     */
    public static UserInfo userInfo;
    /**
     * Outgoing chat messages keyed by trace id, held until OnPublishMessageEvent settles them; the
     * map is created lazily by getPendingMessages.
     */
    public Map<String, ChatMsg> pendingMessages;
    public long sequence;
    public boolean sessionFlag;
    public boolean pendingFlag;
    public long lastTime;
    /**
     * Read together with needsLiveResubscribe by onConnectEvent: the live topic is subscribed
     * again only when the room id is above zero and the flag is set, and the flag is cleared
     * afterwards.
     */
    public long liveRoomId = 0;
    public boolean needsLiveResubscribe = false;

    /**
     * Created in initialize, which therefore has to run before the publish and chat handlers
     * receive events.
     */
    public static ChatViewModel chatViewModel;
    public boolean loginFlag;

    public static Application application;

    /**
     * Falls back to AppContextProvider when initialize has not stored the application yet, and
     * keeps that result for later calls.
     */
    public static Application getApplication() {
        if (application == null) {
            application = AppContextProvider.getApplication();
        }
        return application;
    }
    /**
     * Returns the one shared object, creating it on the first call.
     */
    public static AppSession getInstance() {
        if (instance == null) instance = new AppSession();
        return instance;
    }

    /**
     * Order matters: toasts are set up first, the instance exists before EventBus registration so
     * the registered object is the one getInstance returns later, and the chat view model is built
     * last from the stored application.
     */
    public static void initialize(Application application) {
        ToastUtils.init(application);
        AppSession.application = application;
        instance = getInstance();
        // Incoming IM payloads are handed to CustomMessageHandler.
        IMService.getInstance().setReceiveMessageListener(new CustomMessageHandler());
        EventBus.getDefault().register(getInstance());
        Fresco.initialize(AppSession.application);
        initVideoPlayer();

        chatViewModel = new ChatViewModel(AppSession.application);
    }

    /**
     * Installs one global player config with logging off and players built by the Ijk factory.
     */
    public static void initVideoPlayer() {
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(config);
    }

    /**
     * Settles a pending outgoing message. An unknown trace id is ignored. A known one is removed
     * before its state is set, so each trace id settles once. Example: entry under "t1" with
     * result SUCCESS is removed, its state becomes 1 and is written locally; FAIL gives state 2;
     * any other result removes the entry without a state change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void OnPublishMessageEvent(PublishMessageEvent event) {
        String traceId = event.getMsgTraceId();
        ChatMsg msg = getInstance().getPendingMessages().get(traceId);
        if (msg != null) {
            getInstance().getPendingMessages().remove(traceId);
        } else {
            return;
        }
        switch (event.getResult()) {
            case SUCCESS:
                msg.setState(1);
                 chatViewModel.updateMsgStateLocal(msg, 1);
                break;
            case FAIL:
                msg.setState(2);
                chatViewModel.updateMsgStateLocal(msg, 2);
                break;
        }
    }

    /**
     * Creates the map on first use, so callers never receive null.
     */
    public Map<String, ChatMsg> getPendingMessages() {
        if (pendingMessages == null) {
            pendingMessages = new HashMap<>();
        }
        return pendingMessages;
    }

    /**
     * Opens the database once per login, named by the current user's uid, with 0 used when there
     * is no user. Example: uid 42 gives DBOpenHandler the name "42". The cached handle is reused
     * until closeDatabase nulls it.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            User user = UserManager.getInstance().getUser();
            long userId = (user != null) ? user.getUid() : 0;
            database = new DBOpenHandler(application, "" + userId).getWritableDatabase();
        }
        return database;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Same test as isLoggedIn, but when it fails it also records UGC_TO_AUTH as the user action
     * before returning false.
     */
    public boolean requireLogin() {
        UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getUser() != null && userManager.getUser().getUid() != 0) {
            return true;
        } else {
            setUserAction(UGCManager.UserAction.UGC_TO_AUTH);
            return false;
        }
    }

    /**
     * Runs on the main thread when reached through redirectToLogin. Shows the expiry toast, clears
     * the session through logout and marks the user as a visitor before starting the login screen.
     * A failing launch is ignored, and the finally block still runs.
     */
    public final void showLoginExpired(Activity activity) {

        LogUtils.logDebug("InternalApp", "loginExpire");
        ToastHelper.showRes(R.string.live_login_expire);
        AppSession.getInstance().logout();
        UGCManager.ugcLogin(true);
        UGCManager.ugcSetUserStatus(UGCManager.UserStatus.UGC_VISITOR);

        // Explicit component in another package; FLAG_ACTIVITY_NEW_TASK lets the start succeed
        // from any activity.
        ComponentName cn = new ComponentName("ssb.utv.livePlayer.entrance", "ssb.utv.livePlayer.entrance.LoginActivity");
        Intent loginIntent = new Intent();
        loginIntent.setComponent(cn);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
        activity.startActivity(loginIntent);
        } catch (Exception e){
        } finally {
            try {
                LogUtils.logDebug("InternalApp", "topActivity" + activity.getLocalClassName());
                // Only activities of these classes are finished after the launch; any other
                // activity stays where it is, and errors while finishing are ignored.
                if (activity instanceof LivePlayerActivity || activity instanceof UserFansActivity
                        || activity instanceof UserMainPageActivity
                        || activity instanceof UserWholeServerRankingActivity
                        || activity instanceof MyWalletActivity
                        || activity instanceof UserHostLevelActivity
                        || activity instanceof LiveVipActivity
                        || activity instanceof MyPropActivity
                        || activity instanceof WebViewActivity
                        || activity instanceof WebViewFullActivity
                        || activity instanceof BlacklistActivity
                        || activity instanceof ChatNewActivity
                        || activity instanceof MsgActivity ) {

                    ActivityUtils2.finishActivity(activity);
                }
            } catch (Exception e)  {

            }
        }
    }

    /**
     * Same flow as showLoginExpired but without the toast and the visitor-status calls;
     * onConnectEvent reaches it when the IM connect fails with reason code 4 or 5.
     */
    public final void showImLoginFailed(Activity activity) {

        LogUtils.logDebug("InternalApp", "loginExpire_IMFail");
        AppSession.getInstance().logout();
        ComponentName cn = new ComponentName("ssb.utv.livePlayer.entrance",
                "ssb.utv.livePlayer.entrance.LoginActivity");
        Intent loginIntent = new Intent();
        loginIntent.setComponent(cn);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(loginIntent);
        } catch (Exception e){
        } finally {
            try {
                LogUtils.logDebug("InternalApp", "topActivity_IMFail" + activity.getLocalClassName());
                if (activity instanceof LivePlayerActivity || activity instanceof UserFansActivity
                        || activity instanceof UserMainPageActivity
                        || activity instanceof UserWholeServerRankingActivity
                        || activity instanceof MyWalletActivity
                        || activity instanceof UserHostLevelActivity
                        || activity instanceof LiveVipActivity
                        || activity instanceof MyPropActivity
                        || activity instanceof WebViewActivity
                        || activity instanceof WebViewFullActivity
                        || activity instanceof BlacklistActivity
                        || activity instanceof ChatNewActivity
                        || activity instanceof MsgActivity ) {

                    ActivityUtils2.finishActivity(activity);
                }
            } catch (Exception e)  {

            }
        }
    }

    /**
     * Logged in means a user object exists with a non-zero uid.
     */
    public boolean isLoggedIn() {
        UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getUser() != null && userManager.getUser().getUid() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The field is nulled only after close succeeds, so the next getDatabase opens a fresh handle;
     * if close throws, the old reference stays.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            try {
                database.close();
                database = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void setLiveRoomId(long liveRoomId) {
    }

    /**
     * Goes through redirectToLogin so the expiry flow runs on the main thread against the current
     * top activity.
     */
    public final void kickOut() {
        LogUtils.logDebugArgs(new Object[]{"InternalApp", "onKick"});

        AppSession.getInstance().redirectToLogin(ActivityUtils2.getTopActivity());
    }

    /**
     * Closes the database first so it is reopened under the next user's uid, and drops topic
     * subscriptions before quitting the IM client. Afterwards it clears user state, the stored
     * user and IM settings, and the LOGIN flag.
     */
    public void logout() {
        getInstance().closeDatabase();

        UserInfoSharedPreferences.clear(getApplication());

        TopicSubscriber.unsubAppTopic();
        TopicSubscriber.unsubChatTopic();
        TopicSubscriber.unsubLiveTopic();

        IMClient.quit();

        UserManager.getInstance().reset();
        new UserRepo().deleteAll();
        new IMSettingsRepo().deleteAll();
        AppConfigSharedPreferences.setAppInfoBoolean(AppSession.getApplication(),AppConfigSharedPreferences.LOGIN, false);
    }

    public static void setUserAction(UGCManager.UserAction userAction) {
        UGCManager.ugcSetUserAction(userAction);
    }

    /**
     * IM connect refusals with certain reason codes end the session; otherwise a first successful
     * connect subscribes topics.
     */
    @Subscribe
    public void onConnectEvent(ConnectEvent event) {

        Optional<MqttException> e = event.getException();
        // Example: a connect failing with reason code 5 goes to showImLoginFailed and returns
        // before any topic is subscribed.
        if (e != null && e.orNull() != null) {
            int errorCode = e.orNull().getReasonCode();
            if (errorCode == 4 || errorCode == 5) {
                LogUtils.logInfo("InternalApp", "onConnectEventonKick()");
                showImLoginFailed(ActivityUtils2.getTopActivity());
                return;
            }
        }
        BaseOpEvent.Result result = event.getResult();
        LogUtils.logInfo("InternalApp", "onConnectEvent" + result);
        // Only a first connect, not a reconnect, that reports SUCCESS or RE_INIT subscribes the
        // app and chat topics; the live topic follows the liveRoomId rule.
        if (!event.isReconnect() && (result == BaseOpEvent.Result.SUCCESS || result == BaseOpEvent.Result.RE_INIT)) {
            LogUtils.logInfo("InternalApp", "onConnectEventB" + result);

            TopicSubscriber.subAppTopic();
            TopicSubscriber.subChatTopic();
            if (getInstance().liveRoomId > 0 && getInstance().needsLiveResubscribe) {
                TopicSubscriber.subLiveTopic(getInstance().liveRoomId);
                getInstance().needsLiveResubscribe = false;
            }
        }
    }

    /**
     * Mirrors the IM link state into IMStateLiveData; DISCONNECTED only logs and leaves the
     * published state as it was.
     */
    @Subscribe
    public void onIMConnState(final ConnStateEvent event) {
        ConnStateEvent.State state = event.getState();
        switch (state) {
            case CONNECTED:
                IMStateLiveData.getInstance().setState(IMState.CONNECT_SUCCESS); // 已连上

                LogUtils.logInfo("InternalApp", "Connected to IM server");
                break;
            case CORRUPTED:
                IMStateLiveData.getInstance().setState(IMState.CONNECT_FAIL);//连接丢失
                LogUtils.logInfo("InternalApp", "Connection lost to IM server");
                break;
            case DISCONNECTED:
                LogUtils.logInfo("InternalApp", "Disconnected from IM server");
                break;
        }
    }

    /**
     * Logs the whole event serialized by Gson.
     */
    @Subscribe
    public void onSubscribeTopic(SubscribeTopicEvent event) {
        LogUtils.logInfo("InternalApp", "subscribe topic:" + new Gson().toJson(event));
    }

    @Subscribe
    public void onUnsubscribeTopic(UnsubscribeTopicEvent event) {
        LogUtils.logInfo("InternalApp", "unsubscribe topic:" + new Gson().toJson(event));
    }

    /**
     * A kick applies only when its client id equals the one stored in IM settings; kicks for other
     * clients are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onKickMessage(KickEvent event) {
        if (new IMSettingsRepo().load().getClientId().equals(event.getClientId())) {
            LogUtils.logInfo("InternalApp", "onKickMessageonKick()");
            kickOut();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNotifyMessage(SystemNotifyEvent event) {
        if (event.getType() == SystemNotifyEvent.SYSTEM_RECOMMEND_ANCHOR) {
        }
    }

    /**
     * An out-of-chat receive refreshes both the unread count and the chat list. The two local
     * event types refresh only the unread count, and other types refresh nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessage(ChatMessageEvent event) {
        if (event.getType() == ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT) {
            chatViewModel.fetchUnreadCount();
            chatViewModel.fetchAllChatList();
        } else if(event.getType() == ChatMessageEvent.EVENT_TYPE_UNREAD_COUNT_LOCAL) {
            chatViewModel.fetchUnreadCount();
        } else if(event.getType() == ChatMessageEvent.EVENT_TYPE_LIST_LOCAL) {
            chatViewModel.fetchUnreadCount();
        }

        ChatMsg chatMsg = event.getChatMsg();
        if (chatMsg != null) {
            if ((PayloadType.USER_TEXT_LINK.name().equals(chatMsg.getPayLoadType()))) {
            }
        }
    }

    /**
     * Switches to the main thread with observeOn before running showLoginExpired, so callers on
     * other threads, such as ResponseCallback, can use it.
     */
    public void redirectToLogin(final Activity activity) {
        Observable.just(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Activity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Activity target) {
                        runLoginExpire(AppSession.this, target);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Static bridge the observer uses to call showLoginExpired on the given session.
     */
    public static void runLoginExpire(AppSession session, Activity activity) {
        session.showLoginExpired(activity);
    }

}
