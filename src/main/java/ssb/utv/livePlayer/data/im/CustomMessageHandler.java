/*
 * Receives each instant message, parses its data string as JSON and routes it. A non-empty
 * clientId marks a kick notice, which is posted as a KickEvent on EventBus. Otherwise the action
 * name and the payloadType inside the data object choose the handler: LIVE payloads and CHAT
 * task-red-point payloads go to the live parser, and CHAT recommended-anchor payloads are
 * acknowledged and posted as a SystemNotifyEvent. Other CHAT payloads and all SYS payloads become
 * ChatMsg objects that are handed to NotifierLocal. Any parse or dispatch failure ends in the
 * catch block, so a bad message never reaches listeners.
 */
package ssb.utv.livePlayer.data.im;

import app.util.LogUtils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ssb.utv.livePlayer.data.im.parser.ActionType;
import ssb.utv.livePlayer.data.im.parser.ChatMessageParserTool;
import ssb.utv.livePlayer.data.im.parser.LiveMessageParserTool;
import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.chat.ChatRecommendAnchor;
import ssb.utv.livePlayer.data.im.topic.chat.ChatAckTopic;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;
import ssb.utv.livePlayer.data.model.event.KickEvent;
import ssb.utv.livePlayer.data.model.event.SystemNotifyEvent;
import ssb.utv.livePlayer.data.model.manager.UserManager;
import ssb.utv.livePlayer.support.im.api.ReceiveMessageListener;
import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;

public class CustomMessageHandler implements ReceiveMessageListener {

    public String TAG = "CustomMessageHandler";

    @Override
    public void receiveMessage(InstantMessage message) {

        // A null message is dropped silently, while empty data below is logged before it is
        // dropped.
        if (message == null) {
            return;
        }
        String data = message.getData();

        if (TextUtils.isEmpty(data)) {
            LogUtils.log(TAG, "message data is empty");
            return;
        }

        try {

            // A malformed data string throws JSONException here, and the catch at the bottom
            // handles it.
            JSONObject object = new JSONObject(data);

            //带clientId的消息为踢下线通知
            String clientId = object.optString("clientId", "");
            // The kick check comes first, so a message that carries a clientId is never routed by
            // action, even if it also has one.
            if (!TextUtils.isEmpty(clientId)) {

                KickEvent kickEvent = new KickEvent(clientId);

                EventBus.getDefault().post(kickEvent);

            } else {

                // optString without a default returns an empty string for a missing key, and the
                // check below rejects that.
                String actionName = object.optString("action");

                if (TextUtils.isEmpty(actionName)) {
                    LogUtils.log(TAG, "actionName is empty");
                    return;
                }

                // valueOf throws IllegalArgumentException for any name not in ActionType, and the
                // catch below swallows it.
                ActionType actionType = ActionType.valueOf(actionName);

                // Unlike optString, getJSONObject throws if data is missing or is not an object.
                JSONObject jsonObject = object.getJSONObject("data");

                String payLoadTypeRes = jsonObject.optString("payloadType");
                // A missing payloadType gives an empty string and valueOf("") throws, so every
                // routed message needs a known payload type.
                PayloadType payLoadType = PayloadType.valueOf(payLoadTypeRes);

                //直播消息
                if (actionType.equals(ActionType.LIVE)) {

                    LiveMessageParserTool.parseLiveMessage(jsonObject, payLoadType);

                    //处理聊天消息
                } else if (actionType.equals(ActionType.CHAT)) {

                    // Recommended-anchor payloads are generic, so they are read with Gson and a
                    // TypeToken instead of going through the chat parser.
                    if (payLoadType.equals(PayloadType.RECOMMENDED_ANCHOR)) {

                        //解析带泛型的消息体
                        Type type = new TypeToken<PayloadWrapper<ChatRecommendAnchor>>() {
                        }.getType();
                        // The anonymous TypeToken subclass keeps the ChatRecommendAnchor type
                        // argument at runtime, so Gson can build the payload field.
                        PayloadWrapper<ChatRecommendAnchor> payloadWrapper = new Gson().fromJson(jsonObject.toString(), type);

                        ChatRecommendAnchor recommendAnchor = payloadWrapper.getPayload();

                        if (recommendAnchor != null) {

                            // The ack is addressed from the current user's uid.
                            long fromId = UserManager.getInstance().getUser().getUid();

                            ChatAckTopic ackTopic = new ChatAckTopic(fromId);
                            // The ack body is only the message id as a decimal string, unlike the
                            // serialized MsgNotifyData body that NotifierLocal sends.
                            IMClient.send(ackTopic, String.valueOf(payloadWrapper.getMsgId()));

                            SystemNotifyEvent notifyEvent = new SystemNotifyEvent(recommendAnchor, SystemNotifyEvent.SYSTEM_RECOMMEND_ANCHOR);
                            EventBus.getDefault().post(notifyEvent);
                        }
                    } else if (payLoadType.equals(PayloadType.TASK_RED_POINT)) {

                        LiveMessageParserTool.parseLiveMessage(jsonObject, payLoadType);
                    } else {

                        // The raw payloadType string is passed along with the enum, and a null
                        // result means the parser produced nothing to deliver.
                        ChatMsg chatMsg = ChatMessageParserTool.parseChatMessage(jsonObject, payLoadType, payLoadTypeRes);

                        if (chatMsg != null) {

                            NotifierLocal.notify(chatMsg);
                        }
                    }

                }
                //处理系统消息
                else if (actionType.equals(ActionType.SYS)) {

                    // System messages share the chat parser and the NotifierLocal path, so their
                    // payload type decides their storage there.
                    ChatMsg chatMsg = ChatMessageParserTool.parseChatMessage(jsonObject, payLoadType, payLoadTypeRes);

                    if (chatMsg != null) {

                        NotifierLocal.notify(chatMsg);
                    }

                }
            }

        } catch (Exception e) {

            // Every failure above lands here and only prints a stack trace, and the message is not
            // retried.
            e.printStackTrace();
        }

    }
}
