/*
 * Turns one incoming chat message in JSON into a ChatMsg bean for display. parseChatMessage
 * serializes a JSONObject and passes the string to parse. parse uses the PayloadType tag to choose
 * the payload class and has Gson read a PayloadWrapper of that class. It copies the common fields
 * with ChatMsg.parseComm, then fills the fields for that kind of message: text, image, gift texts,
 * official notice fields or the link URL, plus the notice preview. Each call builds its own Gson,
 * and the class keeps no state between calls.
 */
package ssb.utv.livePlayer.data.im.parser;

import app.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.chat.ChatGift;
import ssb.utv.livePlayer.data.im.payload.chat.ChatImg;
import ssb.utv.livePlayer.data.im.payload.chat.ChatOfficial;
import ssb.utv.livePlayer.data.im.payload.chat.ChatSayHelloText;
import ssb.utv.livePlayer.data.im.payload.chat.ChatSecretary;
import ssb.utv.livePlayer.data.im.payload.chat.ChatText;
import ssb.utv.livePlayer.data.model.bean.ChatMsg;

public class ChatMessageParserTool {

    public static final String TAG = "ChatMessageParserTool";

    /**
     * data must be non-null, since toString() is called on it directly; the JSON is re-read from
     * the string form by parse.
     */
    public static ChatMsg parseChatMessage(JSONObject data, PayloadType payloadTag, String payLoadTypeName) {

        return parse(data.toString(), payloadTag, payLoadTypeName);
    }

    public static ChatMsg parse(String data, PayloadType payloadTag, String payLoadTypeName) {

        // Stays null for any tag the switch has no case for, so callers must handle a null result.
        ChatMsg msg = null;

        PayloadWrapper wrapper;

        // json -> bean
        Gson gson = new Gson();

        Type payloadType;

        // A null payloadTag makes the enum switch throw NullPointerException. In each case, the
        // anonymous TypeToken subclass keeps the generic payload class, so Gson builds the real
        // bean that the cast below expects.
        switch (payloadTag) {
            case USER_TEXT:
                payloadType = new TypeToken<PayloadWrapper<ChatText>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                msg = new ChatMsg();
                // Runs before the field setters, and getName() further down is read only after
                // this call.
                msg.parseComm(wrapper, payLoadTypeName);

                // The JSON must carry a payload object, because the cast result is dereferenced
                // with no null check.
                ChatText payload = (ChatText) wrapper.getPayload();
                msg.setContent(payload.getText());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                msg.setRemoteContent(payload.getText());
                // Preview is name, colon, text: for name "Amy" and text "hi" it becomes "Amy:hi".
                msg.setNoticeShowContent(msg.getName() + ":" + payload.getText());

                break;

            case USER_IMG:
                payloadType = new TypeToken<PayloadWrapper<ChatImg>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                msg = new ChatMsg();
                msg.parseComm(wrapper, payLoadTypeName);

                ChatImg imgPayload = (ChatImg) wrapper.getPayload();
                msg.setImage(imgPayload.getUrl());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                // Image messages store a fixed placeholder as remote content rather than the URL,
                // and the preview appends the same placeholder after the name and a colon.
                msg.setRemoteContent("[图片]");
                msg.setNoticeShowContent(msg.getName() + ":[图片]");
                break;
            case USER_GIFT:
                payloadType = new TypeToken<PayloadWrapper<ChatGift>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                msg = new ChatMsg();
                msg.parseComm(wrapper, payLoadTypeName);

                ChatGift giftPayload = (ChatGift) wrapper.getPayload();
                msg.setGiftIcon(giftPayload.getGiftIconUrl());
                // For gift name "Rose" and revenueAmount 10, the title is "收到一個[Rose]" and the
                // content is "魅力+10".
                msg.setGiftTitle("收到一個[" + giftPayload.getGiftName() + "]");
                msg.setGiftContent("魅力+" + giftPayload.getRevenueAmount());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                msg.setRemoteContent("收到一個[" + giftPayload.getGiftName() + "]");
                // Reuses the title text set just above, so the remote content and the notice
                // preview are identical for gifts.
                msg.setNoticeShowContent(msg.getRemoteContent());

                break;
            case OFFICIAL:
                payloadType = new TypeToken<PayloadWrapper<ChatOfficial>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                // Only this case logs the parsed wrapper.
                LogUtils.info("payloadTag:" + wrapper);
                msg = new ChatMsg();
                msg.parseComm(wrapper, payLoadTypeName);

                ChatOfficial officialPayload = (ChatOfficial) wrapper.getPayload();
                msg.setSystemContent(officialPayload.getText());
                msg.setSystemTitle(officialPayload.getTitle());
                msg.setSystemYoYoUrl(officialPayload.getPopoUrl());
                msg.setImage(officialPayload.getImgUrl());
                msg.setSystemButton(officialPayload.getButton());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                // A missing text becomes an empty string, so the remote content is never null in
                // this case.
                msg.setRemoteContent(officialPayload.getText() == null ? "" : officialPayload.getText());
                // Only official messages set the follow flag.
                msg.setFollow(true);

                break;

            case SECRETARY:
                payloadType = new TypeToken<PayloadWrapper<ChatSecretary>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                msg = new ChatMsg();
                msg.parseComm(wrapper, payLoadTypeName);

                ChatSecretary secretaryPayload = (ChatSecretary) wrapper.getPayload();
                msg.setChatUser(secretaryPayload.getChatUser());
                msg.setContent(secretaryPayload.getText());
                // Name and text are joined with no separator: "Amy" and "joined" give "Amyjoined".
                msg.setNoticeShowContent(msg.getName() + secretaryPayload.getText());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                msg.setRemoteContent(msg.getName() + secretaryPayload.getText());

                break;
            case USER_TEXT_LINK:
                payloadType = new TypeToken<PayloadWrapper<ChatSayHelloText>>() {
                }.getType();
                wrapper = gson.fromJson(data, payloadType);
                msg = new ChatMsg();

                msg.parseComm(wrapper, payLoadTypeName);
                ChatSayHelloText linkPayload = (ChatSayHelloText) wrapper.getPayload();
                msg.setContent(linkPayload.getText());
                msg.setMsgType(wrapper.getMsgType());
                msg.setMsgId(wrapper.getMsgId());
                msg.setRemoteContent(linkPayload.getText());
                // The link target goes into the same URL field that official messages fill from
                // getPopoUrl().
                msg.setSystemYoYoUrl(linkPayload.getUrl());
                msg.setNoticeShowContent(msg.getName() + ":" + linkPayload.getText());
                break;
        }

        return msg;
    }
}
