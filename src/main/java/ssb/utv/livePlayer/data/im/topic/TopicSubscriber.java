/*
 * Static helpers that build subscription arrays for three groups (app-wide, chat and live room),
 * pass them to IMService, and keep each array so the matching unsub method can release exactly
 * those topics. A second sub call for a group replaces its stored array. Chat topics and the live
 * unicast topic need a current user from UserManager. Without one, chat subscribes nothing and
 * live subscribes only to its two broadcast topics. Every IMService call is wrapped so that an
 * exception is logged and swallowed.
 */
package ssb.utv.livePlayer.data.im.topic;

import app.util.LogUtils;

import ssb.utv.livePlayer.data.im.topic.chat.ChatKickTopic;
import ssb.utv.livePlayer.data.im.topic.chat.ChatRecvTopic;
import ssb.utv.livePlayer.data.im.topic.live.LiveBroadcastTopic;
import ssb.utv.livePlayer.data.im.topic.live.LiveUnicastTopic;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.im.api.IMService;
import ssb.utv.livePlayer.support.im.mqtt.QoS;
import ssb.utv.livePlayer.support.im.mqtt.Subscription;

public class TopicSubscriber {
    public static final String TAG = "TopicSubscriber";

    /**
     * The last array passed to IMService for each group; null means nothing is held to
     * unsubscribe.
     */
    public static Subscription[] sAppSubs;
    public static Subscription[] sChatSubs;
    public static Subscription[] sLiveSubs;

    public static void subAppTopic() {
        GlobalTopic globalTopic = new GlobalTopic();
        // The array is stored before subscribing, so even if the call throws, unsubAppTopic will
        // still try to release it.
        sAppSubs = new Subscription[]{new Subscription(globalTopic, QoS.AT_MOST_ONCE)};

        try {
            IMService.getInstance().generalSubscribe(sAppSubs);
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }

    public static void subChatTopic() {
        // Without a user there is no uid for the per-user topics, so the method returns and
        // sChatSubs keeps whatever it held before.
        if ((UserManager.getInstance() == null) || (UserManager.getInstance().getUser() == null)) {
            return;
        }

        // For uid 42 this subscribes to "utv/chat/recv/42" and "utv/chat/kick/42".
        long CLIENT_UID = UserManager.getInstance().getUser().getUid();
        ChatRecvTopic chatRecvTopic = new ChatRecvTopic(CLIENT_UID);
        Subscription chatRecvSub = new Subscription(chatRecvTopic, QoS.AT_MOST_ONCE);

        ChatKickTopic chatKickTopic = new ChatKickTopic(CLIENT_UID);
        Subscription chatKickSub = new Subscription(chatKickTopic, QoS.AT_MOST_ONCE);

        sChatSubs = new Subscription[]{chatRecvSub, chatKickSub};
        try {
            IMService.getInstance().generalSubscribe(sChatSubs);
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }

    /**
     * For anchor 7 and user 42 the topics are "utv/live/7/bcast", "utv/live/7/ucast/42" and
     * "utv/live/bcast"; with no user only the first and last are used.
     */
    public static void subLiveTopic(long ANCHOR_UID) {
        LiveBroadcastTopic liveBroadcastTopic = new LiveBroadcastTopic(ANCHOR_UID);
        Subscription liveBroadCastSub = new Subscription(liveBroadcastTopic, QoS.AT_MOST_ONCE);

        Subscription liveUnicastSub = null;
        if ((UserManager.getInstance() != null) && (UserManager.getInstance().getUser() != null)) {
            long CLIENT_UID = UserManager.getInstance().getUser().getUid();
            LiveUnicastTopic liveUnicastTopic = new LiveUnicastTopic(CLIENT_UID, ANCHOR_UID);
            liveUnicastSub = new Subscription(liveUnicastTopic, QoS.AT_MOST_ONCE);
        }

        LiveGlobalTopic liveGlobalTopic = new LiveGlobalTopic();
        Subscription liveGlobalSub = new Subscription(liveGlobalTopic, QoS.AT_MOST_ONCE);

        // Choosing the array by case keeps a null out of it when no user was found, giving two
        // entries instead of three.
        if (liveUnicastSub == null) {
            sLiveSubs = new Subscription[]{liveBroadCastSub, liveGlobalSub};
        } else {
            sLiveSubs = new Subscription[]{liveBroadCastSub, liveUnicastSub, liveGlobalSub};
        }

        try {
            IMService.getInstance().generalSubscribe(sLiveSubs);
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }

    /**
     * Does nothing when no app subscription is stored, so calling it twice is harmless.
     */
    public static void unsubAppTopic() {
        if (null == sAppSubs) {
            return;
        }

        try {
            IMService.getInstance().generalUnsubscribe(sAppSubs);
            // Cleared only after the call returns, so if unsubscribing throws, the array stays set
            // and a later call tries again.
            sAppSubs = null;
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }

    public static void unsubChatTopic() {
        // Same pattern as the app group: skip when nothing is held, and clear only on success.
        if (null == sChatSubs) {
            return;
        }

        try {
            IMService.getInstance().generalUnsubscribe(sChatSubs);
            sChatSubs = null;
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }

    public static void unsubLiveTopic() {
        // A null array here means subLiveTopic was never called or its topics were already
        // released.
        if (null == sLiveSubs) {
            return;
        }

        try {
            IMService.getInstance().generalUnsubscribe(sLiveSubs);
            sLiveSubs = null;
        } catch (Exception e) {
            LogUtils.log(TAG, new Object[]{e.getMessage()});
        }
    }
}
