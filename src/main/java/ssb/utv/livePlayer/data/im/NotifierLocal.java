/*
 * Stores each parsed chat message and announces it inside and outside the app. notify first
 * acknowledges the message over IM, then drops it if MessageDao already holds its id, and then
 * branches on payload type. User chat, OFFICIAL and SECRETARY messages are each inserted, passed
 * to a RemoteMessageDao check and posted as a ChatMessageEvent, and some may reach
 * sendNotification. Messages of any other payload type are acknowledged and nothing more.
 * sendNotification builds a system notification that opens the current top activity, using one
 * channel on Android O and later.
 */
package ssb.utv.livePlayer.data.im;

import app.core.AppSession;
import app.util.ActivityUtils2;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.GsonUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.data.db.message.MessageDao;
import ssb.utv.livePlayer.data.db.message.RemoteMessageDao;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.topic.chat.ChatAckTopic;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.bean.MsgNotifyData;
import ssb.utv.livePlayer.data.model.event.ChatMessageEvent;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.data.repository.AppConfigSharedPreferences;
import ssb.utv.livePlayer.data.repository.UserAppConfigSharedPreferences;

public class NotifierLocal {

    /**
     * These are the channel name and id used when the notification channel is created on Android O
     * and later.
     */
    public static final String name="私信消息";
    public static final String id = "private_message";

    /**
     * The intent targets the class of whatever activity is on top when the notification is built,
     * and it carries the payload type under messageInfo.
     */
    public static Intent buildIntent(ChatMsg chatMsg) {

        Intent intent = new Intent(AppSession.getApplication(), ActivityUtils2.getTopActivity().getClass());
        String payLoadType = chatMsg.getPayLoadType();
        intent.putExtra("messageInfo", payLoadType);
        return intent;
    }

    public static void notify(ChatMsg chatMsg) {

        String payLoadType = chatMsg.getPayLoadType();
        System.out.println("收到消息类型----" + payLoadType);

        // The ack is sent before the duplicate check, so a redelivered message is acknowledged
        // again but stored only once.
        long fromId = UserManager.getInstance().getUser().getUid();
        ChatAckTopic ackTopic = new ChatAckTopic(fromId);
        MsgNotifyData msgNotifyData = new MsgNotifyData();
        // The ack body carries only the message id and type, serialized with GsonUtils.
        msgNotifyData.setMsgId(chatMsg.getMsgId());
        msgNotifyData.setMsgType(chatMsg.getMsgType());
        IMClient.send(ackTopic, GsonUtils.toJson(msgNotifyData));

        if (MessageDao.isExistMessage(chatMsg.getMsgId())) {
            System.out.println("该消息已存在----");
            return;
        }

        /*处理图文连接、文本、图片、礼物消息*/
        if (payLoadType.equals(PayloadType.USER_TEXT.name())
                || payLoadType.equals(PayloadType.USER_IMG.name())
                || payLoadType.equals(PayloadType.USER_GIFT.name())
                || payLoadType.equals(PayloadType.USER_TEXT_LINK.name())) {

            // The user counts as in the chat only when sessionFlag is set and lastTime equals this
            // message's uid; for example, uid 42 with lastTime 42 takes the first branch.
            boolean isChatting = AppSession.getInstance().sessionFlag
                    && (AppSession.getInstance().lastTime == (chatMsg.getUid()));

            //如果在聊天界面
            if (isChatting) {

                // In the open chat the message is stored, false goes to the remote check, and it
                // is posted as in-chat with no notification.
                MessageDao.insertMessage(chatMsg);
                RemoteMessageDao.checkChattingMessageByUidFrom(chatMsg, false);
                EventBus.getDefault().post(new ChatMessageEvent(chatMsg, ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_IN_CHAT));

            } else {

                // Outside the chat, true goes to the remote check and the event is posted as
                // out-of-chat before any notification test.
                MessageDao.insertMessage(chatMsg);
                RemoteMessageDao.checkChattingMessageByUidFrom(chatMsg, true);
                ChatMessageEvent messageEvent = new ChatMessageEvent(chatMsg, ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT);
                EventBus.getDefault().post(messageEvent);

                // A message whose time is more than 60 seconds old is stored and posted but not
                // notified; for example, one that is 90 seconds old stops here.
                if (DateUtils.isOlderThanSeconds(chatMsg.getTime(), 60))
                    return;

                // The PRIVATE_NOTICE preference, true when unset, can turn these notifications
                // off.
                if (!UserAppConfigSharedPreferences.getAppInfoBoolean(AppSession.getApplication(), AppConfigSharedPreferences.PRIVATE_NOTICE, true))
                    return;

                // A notification is raised only when isCurrentProcessName returns false for the
                // package name.
                if (!AppUtils.isCurrentProcessName(AppSession.getApplication().getPackageName())) {

                    sendNotification(chatMsg);
                }

            }
        }
        /*
         * 处理官方消息
         */
        else if (payLoadType.equals(PayloadType.OFFICIAL.name())) {

            // For OFFICIAL messages, loginFlag rather than the chat check chooses in-chat or
            // out-of-chat handling.
            if (AppSession.getInstance().loginFlag) {
                MessageDao.insertMessage(chatMsg);
                RemoteMessageDao.checkSystemMessage(chatMsg, false);
                EventBus.getDefault().post(new ChatMessageEvent(chatMsg, ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_IN_CHAT));
            } else {
                MessageDao.insertMessage(chatMsg);
                RemoteMessageDao.checkSystemMessage(chatMsg, true);
                EventBus.getDefault().post(new ChatMessageEvent(chatMsg, ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT));
                if (DateUtils.isOlderThanSeconds(chatMsg.getTime(), 60))
                    return;
            }
        }
        /*处理助理消息（秘书消息）*/
        else if (payLoadType.equals(PayloadType.SECRETARY.name())) {

            // Secretary messages are stored with an unread count of 0 and are always posted as
            // out-of-chat.
            chatMsg.setUnreadCount(0);

            MessageDao.insertMessage(chatMsg);
            RemoteMessageDao.checkSecretaryMessage(chatMsg);
            EventBus.getDefault().post(new ChatMessageEvent(chatMsg, ChatMessageEvent.EVENT_TYPE_RECEIVE_MSG_OUT_CHAT));
            // Secretary messages skip the 60-second and PRIVATE_NOTICE checks and go straight to
            // the process test.
            if (!AppUtils.isCurrentProcessName(AppSession.getApplication().getPackageName())) {
                sendNotification(chatMsg);
            }
        }

    }

    public static void sendNotification(ChatMsg chatMsg) {

        // Separate from PRIVATE_NOTICE, the MESSAGE_NOTICE preference, true when unset, gates
        // every notification built here, secretary ones included.
        if (!UserAppConfigSharedPreferences.getAppInfoBoolean(AppSession.getApplication(), UserAppConfigSharedPreferences.MESSAGE_NOTICE, true))
            return;

        NotificationManager manager = (NotificationManager) AppSession.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = buildIntent(chatMsg);
        Random random = new Random();
        // A random request code gives each notification its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT overwriting one shared intent, and FLAG_IMMUTABLE is required by
        // newer Android versions.
        PendingIntent contextIntent = PendingIntent.getActivity(AppSession.getApplication(), random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        StringBuilder content = new StringBuilder();
        // The title is always the app name, and the body is the message's notice text or a fixed
        // fallback.
        content.append(AppSession.getApplication().getString(R.string.app_name));
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel that already exists with the same id is a no-op, so this can run
            // for every notification.
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH));

            Notification.Builder builder = new Notification.Builder(AppSession.getApplication(), id);
            builder.setContentTitle(content);
            builder.setContentText(chatMsg.getNoticeShowContent()!=null ? chatMsg.getNoticeShowContent() : "有一条新消息");
            builder.setSmallIcon(AppUtils.getAppIconResId(AppSession.getApplication().getPackageName()));
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(contextIntent);
            notification = builder.build();
        } else {

            // Before Android O there are no channels, so sound and vibration are set on the
            // builder itself.
            Notification.Builder builder = new Notification.Builder(AppSession.getApplication());
            builder.setContentTitle(content);
            builder.setContentText(chatMsg.getNoticeShowContent()!=null ? chatMsg.getNoticeShowContent() : "有一条新消息");
            builder.setSmallIcon(AppUtils.getAppIconResId(AppSession.getApplication().getPackageName()));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentIntent(contextIntent);
            builder.setSound(Uri.parse("android.resource://"+AppSession.getApplication().getPackageName()+"/"+R.raw.picture_selector_music));
            Uri soundUri = Uri.parse("android.resource://"+AppSession.getApplication().getPackageName()+"/"+R.raw.picture_selector_music);
            builder.setSound(soundUri);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

            notification = builder.build();
        }

        String payLoadType = chatMsg.getPayLoadType();
        //聊天消息
        if (payLoadType.equals(PayloadType.USER_TEXT_LINK.name())
                || payLoadType.equals(PayloadType.USER_TEXT.name())
                || payLoadType.equals(PayloadType.USER_IMG.name())
                || payLoadType.equals(PayloadType.USER_GIFT.name())) {
            // Chat notifications use the sender uid as their id, so a new message from uid 42
            // replaces that sender's previous notification; the cast keeps only the low 32 bits of
            // the long.
            manager.notify((int) chatMsg.getUid(), notification);
        } else {
            //官方消息和秘书消息
            if (payLoadType.equals(PayloadType.OFFICIAL.name())) {
                // OFFICIAL and SECRETARY each use their enum ordinal as a fixed id, so each type
                // shows one notification at a time, and any other payload type falls to the
                // SECRETARY id.
                manager.notify(PayloadType.OFFICIAL.ordinal(), notification);
            } else {
                manager.notify(PayloadType.SECRETARY.ordinal(), notification);
            }
        }
    }

}
