/*
 * Turns one live-room message in JSON into a typed PayloadWrapper, and the JSONObject overload
 * posts the result on the default EventBus. The string overload uses the PayloadType tag to pick
 * the payload class through a Gson TypeToken. Tags whose messages need display text are parsed
 * inside their case, and contentShow is set from the payload text, from a HtmlContentUtils helper
 * or with an appended icon tag. All other tags only choose the type and are parsed once in the
 * block after the switch. A tag with no case yields null, and the posting overload then sends
 * nothing. Each call builds its own Gson, with no state kept between calls.
 */
package ssb.utv.livePlayer.data.im.parser;

import app.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import ssb.utv.livePlayer.data.im.payload.PayloadType;
import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;
import ssb.utv.livePlayer.data.im.payload.live.HtmlContentUtils;
import ssb.utv.livePlayer.data.im.payload.live.LiveAudience;
import ssb.utv.livePlayer.data.im.payload.live.LiveChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveChatBarrage;
import ssb.utv.livePlayer.data.im.payload.live.LiveComplete;
import ssb.utv.livePlayer.data.im.payload.live.LiveDiamond;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftList;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftWorld;
import ssb.utv.livePlayer.data.im.payload.live.LiveGoodsExplain;
import ssb.utv.livePlayer.data.im.payload.live.LiveHistoryChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveLevel;
import ssb.utv.livePlayer.data.im.payload.live.LiveMount;
import ssb.utv.livePlayer.data.im.payload.live.LiveOnoff;
import ssb.utv.livePlayer.data.im.payload.live.LivePKBoard;
import ssb.utv.livePlayer.data.im.payload.live.LivePKInvite;
import ssb.utv.livePlayer.data.im.payload.live.LivePKMVP;
import ssb.utv.livePlayer.data.im.payload.live.LivePKMVPReal;
import ssb.utv.livePlayer.data.im.payload.live.LiveSlide;
import ssb.utv.livePlayer.data.im.payload.live.LiveTaskRedPoint;
import ssb.utv.livePlayer.data.im.payload.live.LiveText;
import ssb.utv.livePlayer.data.im.payload.live.LuckyRedpackInfo;
import ssb.utv.livePlayer.data.model.bean.BeautyListInfo;

public class LiveMessageParserTool {


    /**
     * Parses the message and posts it only if the result is non-null, so tags with no case never
     * reach subscribers.
     */
    public static void parseLiveMessage(JSONObject data, PayloadType payloadTag) {

        PayloadWrapper msg = parseLiveMessage(data.toString(), payloadTag);

        if (msg != null) {

            // EventBus routes by event class, so every posted message arrives as a PayloadWrapper
            // whatever its payload type, and subscribers must check the tag or payload themselves.
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * Returns a raw PayloadWrapper whose payload class depends on payloadTag, or null when the tag
     * has no case.
     */
    public static PayloadWrapper parseLiveMessage(String data, PayloadType payloadTag) {

        // Logs the whole raw JSON at debug level for every message.
        LogUtils.debug("onReceiveLiveMsg", "PayloadWrapper data" + data);

        PayloadWrapper msg = null;

        // json -> bean
        Gson gson = new Gson();
        // Starting at null matters: after the switch, a null type means the tag was not handled
        // and the method returns null.
        Type payloadType = null;

        // A null payloadTag makes the enum switch throw NullPointerException.
        switch (payloadTag) {

            // These eight tags share the LiveText payload, and their display text is the payload
            // text as given.
            case LIVE_SYS:
            case LIVE_TITLE:
            case LIVE_TIPS:
            case LIVE_WARN:
            case LIVE_PK_RUSH:
            case LIVE_PK_END:
            case LIVE_PK_PROCESS_COMING_TO_END:
            case LIVE_GOODS_PURCHASED:
                payloadType = new TypeToken<PayloadWrapper<LiveText>>() {
                }.getType();

                // Parsed here rather than after the switch, because contentShow has to be set on
                // the object this case returns.
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LiveText>) msg).setContentShow(((PayloadWrapper<LiveText>) msg).getPayload().getText());

                break;

            // The invited and reject cases do the same work: LivePKInvite payload with the text as
            // display.
            case LIVE_PK_INVITED:
                payloadType = new TypeToken<PayloadWrapper<LivePKInvite>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LivePKInvite>) msg).setContentShow(((PayloadWrapper<LivePKInvite>) msg).getPayload().getText());
                break;
            case LIVE_PK_INVITE_REJECT:
                payloadType = new TypeToken<PayloadWrapper<LivePKInvite>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LivePKInvite>) msg).setContentShow(((PayloadWrapper<LivePKInvite>) msg).getPayload().getText());
                break;
            // These two tags are parsed without setting contentShow, so it keeps whatever the JSON
            // supplied.
            case LIVE_PK_INVITE_SUCCESS:
            case LIVE_PK_INVITE_AND_ACCEPT:
                payloadType = new TypeToken<PayloadWrapper<LivePKInvite>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                break;
            case LIVE_PK_BEGIN:
                payloadType = new TypeToken<PayloadWrapper<LivePKInvite>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LivePKInvite>) msg).setContentShow(((PayloadWrapper<LivePKInvite>) msg).getPayload().getText());
                break;
            // The win tag reads LivePKMVP, while LIVE_PK_MVP below reads LivePKMVPReal.
            case LIVE_PK_WIN:
                payloadType = new TypeToken<PayloadWrapper<LivePKMVP>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LivePKMVP>) msg).setContentShow(((PayloadWrapper<LivePKMVP>) msg).getPayload().getText());
                break;

            case LIVE_PK_MVP:
                payloadType = new TypeToken<PayloadWrapper<LivePKMVPReal>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LivePKMVPReal>) msg).setContentShow(((PayloadWrapper<LivePKMVPReal>) msg).getPayload().getText());
                break;
            // Board data is parsed with no display text set.
            case LIVE_PK_BOARD:
                payloadType = new TypeToken<PayloadWrapper<LivePKBoard>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                break;
            // These three tags use HTML when the payload names a user, built by getTextHtml with
            // false as its second argument; otherwise they use the plain text.
            case LIVE_CLICK_SYS:
            case LIVE_LUCKY_REDPACK_SYS:
            case LIVE_WINNING_BULLETIN:
                payloadType = new TypeToken<PayloadWrapper<LiveText>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                LiveText liveText = ((PayloadWrapper<LiveText>) msg).getPayload();
                if (liveText.getUser() != null) {
                    ((PayloadWrapper<LiveText>) msg).setContentShow(HtmlContentUtils.getTextHtml(liveText, false));
                } else {
                    ((PayloadWrapper<LiveText>) msg).setContentShow(liveText.getText());
                }
                break;
            // From here, a case that only sets payloadType leaves msg null, so the final block
            // parses the message with no contentShow set.
            case LIVE_KICK:
            case LIVE_FORBID:
            case LIVE_ADMIN:
                payloadType = new TypeToken<PayloadWrapper<LiveOnoff>>() {
                }.getType();
                break;
            case LIVE_SLIDE:
                payloadType = new TypeToken<PayloadWrapper<LiveSlide>>() {
                }.getType();
                break;
            case LIVE_GIFT:
                payloadType = new TypeToken<PayloadWrapper<LiveGift>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LiveGift>) msg).setContentShow(HtmlContentUtils.getGiftHtml(((PayloadWrapper<LiveGift>) msg).getPayload()));
                break;
            // Four tags share LiveGiftWorld, and LIVE_GIFT_VIP500B below picks the same type in
            // its own case.
            case LIVE_GIFT_500B:
            case LIVE_WINNING_SLIDE:
            case LIVE_GIFT_WORLD_PUB:
            case LIVE_GIFT_WORLD:
                payloadType = new TypeToken<PayloadWrapper<LiveGiftWorld>>() {
                }.getType();
                break;
            case LIVE_GIFT_VIP500B:
                payloadType = new TypeToken<PayloadWrapper<LiveGiftWorld>>() {
                }.getType();
                break;
            // Diamond updates for the room and for the user share one payload class.
            case LIVE_DIAMOND:
            case LIVE_SELF_DIAMOND:
                payloadType = new TypeToken<PayloadWrapper<LiveDiamond>>() {
                }.getType();
                break;
            case LIVE_AUDIENCE:
                payloadType = new TypeToken<PayloadWrapper<LiveAudience>>() {
                }.getType();
                break;
            // Chat passes false to getChatActionHtml, while the action, follow and like group
            // below passes true.
            case LIVE_CHAT:
                payloadType = new TypeToken<PayloadWrapper<LiveChat>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LiveChat>) msg).setContentShow(HtmlContentUtils.getChatActionHtml(((PayloadWrapper<LiveChat>) msg).getPayload(), false));
                break;
            case LIVE_ACTION:
            case LIVE_FOLLOW:
            case LIVE_LIKE:
                payloadType = new TypeToken<PayloadWrapper<LiveChat>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LiveChat>) msg).setContentShow(HtmlContentUtils.getChatActionHtml(((PayloadWrapper<LiveChat>) msg).getPayload(), true));
                // Likes get an icon appended. For contentShow "X liked", the result is "X
                // liked&nbsp;<img src='" + value of BuildConfig.server("h5") +
                // "/cms/live_tag/icon_room_like.png'/>".
                if (PayloadType.LIVE_LIKE == payloadTag) {
                    StringBuffer stringBuffer = new StringBuffer((((PayloadWrapper<LiveChat>) msg).getContentShow()));
                    stringBuffer.append("&nbsp;<img src='");
                    stringBuffer.append(com.soltalix.BuildConfig.server("h5") + "/cms/live_tag/icon_room_like.png");
                    stringBuffer.append("'");
                    stringBuffer.append("/>");

                    ((PayloadWrapper<LiveChat>) msg).setContentShow(stringBuffer.toString());
                }
                break;
            case LIVE_COMPLETE:
                payloadType = new TypeToken<PayloadWrapper<LiveComplete>>() {
                }.getType();
                break;
            // LIVE_CAR gets car HTML, but LIVE_CAR_SPECIAL below reads the same LiveMount payload
            // with no display text.
            case LIVE_CAR:
                payloadType = new TypeToken<PayloadWrapper<LiveMount>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                ((PayloadWrapper<LiveMount>) msg).setContentShow(HtmlContentUtils.getCarHtml(((PayloadWrapper<LiveMount>) msg).getPayload()));
                break;
            case LIVE_CHAT_WORLD:
                payloadType = new TypeToken<PayloadWrapper<LiveChatBarrage>>() {
                }.getType();
                break;
            case LIVE_LUCKY_REDPACK:
                payloadType = new TypeToken<PayloadWrapper<LuckyRedpackInfo>>() {
                }.getType();
                break;
            // Here the payload is a list of BeautyListInfo rather than a single bean.
            case LIVE_CHARGE_ACTIVITY:
                payloadType = new TypeToken<PayloadWrapper<List<BeautyListInfo>>>() {
                }.getType();
                break;
            // No payload class is given with this raw PayloadWrapper token, so Gson cannot bind
            // the payload to a bean class.
            case LIVE_CHARGE_ACTIVITY_GUIDE:
                payloadType = new TypeToken<PayloadWrapper>() {
                }.getType();
                break;
            case LIVE_REGISTER_GIFT:
                payloadType = new TypeToken<PayloadWrapper<LiveGiftList>>() {
                }.getType();
                break;
            // Like the guide tag above, this uses a raw PayloadWrapper, and its payload is not
            // bound to any bean.
            case LIVE_SEND_GIFT_PROMPT:
                payloadType = new TypeToken<PayloadWrapper>() {
                }.getType();
                break;
            case LIVE_USER_GREET:
                payloadType = new TypeToken<PayloadWrapper<LiveChat>>() {
                }.getType();
                break;
            case LIVE_HISTORY_CHAT:
                payloadType = new TypeToken<PayloadWrapper<LiveHistoryChat>>() {
                }.getType();
                break;
            // Parsed inside the case with no contentShow, which gives the same result as leaving
            // it to the final block.
            case LIVE_GOODS_EXPLAIN:
                payloadType = new TypeToken<PayloadWrapper<LiveGoodsExplain>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                break;
            case TASK_RED_POINT:
                payloadType = new TypeToken<PayloadWrapper<LiveTaskRedPoint>>() {
                }.getType();
                msg = gson.fromJson(data, payloadType);
                break;
            case LIVE_CAR_SPECIAL:
                payloadType = new TypeToken<PayloadWrapper<LiveMount>>() {
                }.getType();
                break;
            case LIVE_GLAMOUR_UP:
                payloadType = new TypeToken<PayloadWrapper<LiveLevel>>() {
                }.getType();
                break;
        }

        // Three outcomes: a case already parsed the message, a case only chose the type and it is
        // parsed now, or the tag was unhandled and the result is null.
        if (msg != null) {
            return msg;
        } else if (payloadType != null) {
            // Reached only by the type-only cases, so no input is parsed twice.
            return gson.fromJson(data, payloadType);
        } else {
            return null;
        }
    }
}
