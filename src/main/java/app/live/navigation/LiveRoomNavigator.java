/*
 * Sends the user into an anchor's live room through LivePlayerActivity. Every entry point first
 * passes canEnterLive, which toasts and refuses in three cases. The id-based methods fetch the
 * anchor from AnchorService and go on only when the response succeeds and the anchor has a live,
 * toasting the server message on failure; the others use the anchor they are given. Each
 * subscribes to the anchor's live topic before starting the activity. Only openLiveAt with two or
 * more anchors leaves the calling player open.
 */
package app.live.navigation;

import app.core.AppSession;
import app.util.ActivityUtils2;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.http.RequestFactory;
import ssb.utv.livePlayer.data.http.param.AnchorParam;
import ssb.utv.livePlayer.data.http.param.AnchorShortParam;
import ssb.utv.livePlayer.data.http.param.BaseParam;
import ssb.utv.livePlayer.data.http.request.AnchorService;
import ssb.utv.livePlayer.data.im.topic.TopicSubscriber;
import ssb.utv.livePlayer.data.model.bean.Anchor;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.ui.live.activity.LivePlayerActivity;

public class LiveRoomNavigator {
    /**
     * Checks run in a fixed order and the first failing one decides the toast; for example, while
     * pendingFlag is set every uid is refused with live_push_current. With no logged-in user the
     * self check is skipped.
     */
    public static boolean canEnterLive(long uid) {
        // Refuse while the user is broadcasting or already watching this anchor
        if (AppSession.getInstance().pendingFlag) {
            ToastHelper.showRes(R.string.live_push_current);
            return false;
        }
        if (uid == AppSession.getInstance().liveRoomId) {
            ToastHelper.showRes(R.string.in_live_current);
            return false;
        }
        // Check if trying to enter own live
        if (UserManager.getInstance().getUser() != null &&
                UserManager.getInstance().getUser().getUid() == uid) {
            ToastHelper.showRes(R.string.enter_self_live);
            return false;
        }
        return true;
    }

    /**
     * Uses the short anchor fetch and observes without a lifecycle owner. A successful response
     * whose anchor has no live does nothing and shows no toast.
     */
    public static void openLiveById(Context context, long uid) {
        if (!canEnterLive(uid)) return;

        AnchorShortParam param = new AnchorShortParam(uid);
        RequestFactory.create(AnchorService.class)
                .fetchAnchorShort(new BaseParam<>(param))
                .observeForever(response -> {
            if (response.succeed()) {
                Anchor anchor = response.getData();
                if (anchor.getLive() != null) {
                    // Close every open player before starting the new one
                    List<Activity> list = ActivityUtils2.getActivities();
                    if (list != null) {
                        // Unlike the other methods, this closes every open LivePlayerActivity, not
                        // only the calling context, and has each leave its room first.
                        for (Activity activity : list) {
                            if (activity instanceof LivePlayerActivity) {
                                LivePlayerActivity playerActivity = (LivePlayerActivity) activity;
                                playerActivity.leaveRoom();
                                playerActivity.finish();
                            }
                        }
                    }

                    // Subscribes to the uid from the fetched anchor, not the uid passed in.
                    TopicSubscriber.subLiveTopic(anchor.getUser().getUid());
                    context.startActivity(LivePlayerActivity.newIntent(context, anchor));
                }
            } else {
                ToastHelper.showMessage(response.getMsg());
            }
        });
    }

    /**
     * The observer is bound to lifecycleOwner, so LiveData delivers the response only while that
     * owner is active and drops the observer once it is destroyed.
     */
    public static void openLiveObserved(Context context, LifecycleOwner lifecycleOwner, long uid) {
        if (!canEnterLive(uid)) return;

        AnchorParam param = new AnchorParam(uid);
        RequestFactory.create(AnchorService.class)
                .fetchAnchor(new BaseParam<>(param))
                .observe(lifecycleOwner, response -> {
            if (response.succeed()) {
                Anchor anchor = response.getData();
                if (anchor.getLive() != null) {
                    // Only the calling context is closed, after leaving its room; other player
                    // activities stay open.
                    if (context instanceof LivePlayerActivity) {
                        LivePlayerActivity playerActivity = (LivePlayerActivity) context;
                        playerActivity.leaveRoom();
                        playerActivity.finish();
                    }

                    TopicSubscriber.subLiveTopic(anchor.getUser().getUid());
                    context.startActivity(LivePlayerActivity.newIntent(context, anchor));
                }
            } else {
                ToastHelper.showMessage(response.getMsg());
            }
        });
    }

    /**
     * Uses the given anchor as is, with no fetch and no live check. A null anchor or anchor user
     * returns before canEnterLive, so no toast is shown.
     */
    public static void openLive(Context context, Anchor user) {
        if (user == null || user.getUser() == null) return;
        long userId = user.getUser().getUid();
        if (!canEnterLive(userId)) return;

        // The calling player is finished without leaveRoom, unlike in the fetching methods.
        if (context instanceof LivePlayerActivity) {
            LivePlayerActivity playerActivity = (LivePlayerActivity) context;
            playerActivity.finish();
        }

        TopicSubscriber.subLiveTopic(userId);
        context.startActivity(LivePlayerActivity.newIntent(context, user));
    }

    public static void openLiveWithTopics(Context context, Anchor user, boolean subscribeTopics) {
        if (user == null || user.getUser() == null) return;
        long userId = user.getUser().getUid();
        if (!canEnterLive(userId)) return;

        if (context instanceof LivePlayerActivity) {
            LivePlayerActivity playerActivity = (LivePlayerActivity) context;
            playerActivity.finish();
        }

        // The app and chat topics are subscribed before the live topic, and only when the flag is
        // true.
        if (subscribeTopics) {
            TopicSubscriber.subAppTopic();
            TopicSubscriber.subChatTopic();
        }
        
        TopicSubscriber.subLiveTopic(userId);
        context.startActivity(LivePlayerActivity.newIntent(context, user));
    }

    public static void openLiveAt(Context context, Anchor user, int currentPosition, List<Anchor> anchors) {
        // anchors must not be null, as its size is read before any other check. Example: with one
        // anchor this becomes openLive, which finishes a calling player; with five anchors and
        // currentPosition 2 the intent carries a copy of all five and index 2, and the calling
        // player is not finished.
        if (anchors.size() < 2) {
            openLive(context, user);
            return;
        }

        if (user == null || user.getUser() == null) return;
        long userId = user.getUser().getUid();
        if (!canEnterLive(userId)) return;

        TopicSubscriber.subLiveTopic(userId);
        context.startActivity(LivePlayerActivity.newIntent(context, user, new ArrayList<>(anchors), currentPosition));
    }

    public static void openLiveAtWithTopics(Context context, Anchor user, int currentPosition, List<Anchor> anchors, boolean subscribeTopics) {
        // With fewer than two anchors this falls back to openLive, so subscribeTopics has no
        // effect on that path.
        if (anchors.size() < 2) {
            openLive(context, user);
            return;
        }

        if (user == null || user.getUser() == null) return;
        long userId = user.getUser().getUid();
        if (!canEnterLive(userId)) return;

        if (context instanceof LivePlayerActivity) {
            LivePlayerActivity playerActivity = (LivePlayerActivity) context;
            playerActivity.finish();
        }

        if (subscribeTopics) {
            TopicSubscriber.subAppTopic();
            TopicSubscriber.subChatTopic();
        }

        TopicSubscriber.subLiveTopic(userId);
        context.startActivity(LivePlayerActivity.newIntent(context, user, new ArrayList<>(anchors), currentPosition));
    }

    /**
     * Works like openLiveObserved but observes without a lifecycle owner. Compared with
     * openLiveById it uses the full anchor fetch and closes only the calling player rather than
     * all of them.
     */
    public static void openLiveByIdObserved(Context context, long uid) {
        if (!canEnterLive(uid)) return;

        AnchorParam param = new AnchorParam(uid);
        RequestFactory.create(AnchorService.class)
                .fetchAnchor(new BaseParam<>(param))
                .observeForever(response -> {
            if (response.succeed()) {
                Anchor anchor = response.getData();
                if (anchor.getLive() != null) {
                    if (context instanceof LivePlayerActivity) {
                        LivePlayerActivity playerActivity = (LivePlayerActivity) context;
                        playerActivity.leaveRoom();
                        playerActivity.finish();
                    }

                    TopicSubscriber.subLiveTopic(anchor.getUser().getUid());
                    context.startActivity(LivePlayerActivity.newIntent(context, anchor));
                }
            } else {
                ToastHelper.showMessage(response.getMsg());
            }
        });
    }
}
