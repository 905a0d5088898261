/*
 * Turns instant-message JSON into typed PayloadWrapper objects for the live player.
 * parse(InstantMessage, ActionType) reads the outer envelope and checks that its action matches
 * the action type the caller expects. It then takes the inner data object and its payloadType, and
 * hands that object's text to parseLiveMessage for LIVE actions or to the string parse overload
 * for all others. Both pick a Gson TypeToken per PayloadType so that the generic payload field is
 * built as the right class. The live path also fills contentShow with display text or HTML for
 * some types, while parseKick reads only the clientId of an envelope.
 */
package ssb.utv.livePlayer.data.im.parser;

import app.util.LogUtils;

import android.text.TextUtils;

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
import ssb.utv.livePlayer.data.im.payload.chat.ChatText;
import ssb.utv.livePlayer.data.im.payload.live.HtmlContentUtils;
import ssb.utv.livePlayer.data.im.payload.live.LiveAudience;
import ssb.utv.livePlayer.data.im.payload.live.LiveCar;
import ssb.utv.livePlayer.data.im.payload.live.LiveChat;
import ssb.utv.livePlayer.data.im.payload.live.LiveChatBarrage;
import ssb.utv.livePlayer.data.im.payload.live.LiveComplete;
import ssb.utv.livePlayer.data.im.payload.live.LiveDiamond;
import ssb.utv.livePlayer.data.im.payload.live.LiveGift;
import ssb.utv.livePlayer.data.im.payload.live.LiveGiftWorld;
import ssb.utv.livePlayer.data.im.payload.live.LiveOnoff;
import ssb.utv.livePlayer.data.im.payload.live.LivePKBoard;
import ssb.utv.livePlayer.data.im.payload.live.LivePKInvite;
import ssb.utv.livePlayer.data.im.payload.live.LivePKMVP;
import ssb.utv.livePlayer.data.im.payload.live.LiveSlide;
import ssb.utv.livePlayer.data.im.payload.live.LiveText;
import ssb.utv.livePlayer.support.im.api.events.biz.InstantMessage;

public class MessageParser {
	public final static String TAG = "MessageParser";

	/**
	 * Returns null for a null message, empty data, a missing action, a mismatched action, or any
	 * exception while reading the JSON or mapping names. For example, an envelope with action LIVE
	 * and a data object whose payloadType is LIVE_GIFT, called with ActionType.LIVE, reaches
	 * parseLiveMessage as LIVE_GIFT.
	 */
	public static PayloadWrapper parse(InstantMessage message, ActionType actionType) {
		if (null == message) {
			return null;
		}

		String data = message.getData();
		if (TextUtils.isEmpty(data)) {
			return null;
		}

		LogUtils.log(TAG, "instant message:" + data);

		try {
			JSONObject wholeJson = new JSONObject(data);

			String action = wholeJson.optString("action");
			if (TextUtils.isEmpty(action)) {
				return null;
			}
			// valueOf throws for an action name with no matching constant, and the catch below
			// turns that into a null return.
			ActionType type = ActionType.valueOf(action);
			// Messages of another action type are dropped, so each caller only receives the kind
			// it asked for.
			if (!type.equals(actionType)) {
				return null;
			}

			// getJSONObject throws when data is missing or not an object. optString yields an
			// empty string for a missing payloadType, which valueOf then rejects; both cases end
			// in the catch.
			JSONObject payloadJson = wholeJson.getJSONObject("data");
			String payloadType = payloadJson.optString("payloadType");
			PayloadType payloadTag = PayloadType.valueOf(payloadType);
			if (actionType == ActionType.LIVE) {
				// The inner object is turned back into text because both parsers hand a JSON
				// string to Gson, which fills PayloadWrapper from keys such as msgId, liveUid,
				// payload and payloadType.
				return parseLiveMessage(payloadJson.toString(), payloadTag);
			} else {
				return parse(payloadJson.toString(), payloadTag);
			}

		} catch (Exception e) {
			// Failures are only printed, so callers see null and must check for it.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the envelope's top-level clientId, or an empty string when that key is absent.
	 * Returns null for a null message, empty data or JSON that cannot be read.
	 */
	public static String parseKick(InstantMessage message) {
		if (null == message) {
			return null;
		}

		String data = message.getData();
		if (TextUtils.isEmpty(data)) {
			return null;
		}

		try {
			JSONObject wholeJson = new JSONObject(data);
			return wholeJson.optString("clientId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Cases that need display text deserialize at once and set contentShow; others only set
	 * realType and are deserialized after the switch. Exceptions from Gson or from the payload
	 * getters are not caught here, so only calls made through parse(InstantMessage, ActionType)
	 * turn them into null.
	 */
	public static PayloadWrapper parseLiveMessage(String parseString, PayloadType type) {
		Type realType = null;
		PayloadWrapper result = null;
		switch (type) {
		case LIVE_CHAT:
			realType = new TypeToken<PayloadWrapper<LiveChat>>() { }.getType();
			result = new Gson().fromJson(parseString, realType);
			// Plain chat passes false to getChatActionHtml, while the action, follow and like
			// cases below pass true.
			result.setContentShow(HtmlContentUtils.getChatActionHtml(((LiveChat)result.getPayload()), false));
			break;
		case LIVE_ACTION://点赞评论
		case LIVE_FOLLOW://关注直播间
		case LIVE_LIKE:
			realType = new TypeToken<PayloadWrapper<LiveChat>>() { }.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(HtmlContentUtils.getChatActionHtml(((LiveChat) result.getPayload()), true));
			if (PayloadType.LIVE_LIKE == type) {
				// For a like, an icon follows a non-breaking space: a contentShow of "A" becomes
				// "A&nbsp;<img src='" plus the h5 server base plus
				// "/cms/live_tag/icon_room_like.png'/>".
				StringBuffer exten = new StringBuffer(result.getContentShow());
				exten.append("&nbsp;");
				exten.append("<img src='");
				exten.append(com.soltalix.BuildConfig.server("h5") + "/cms/live_tag/icon_room_like.png");
				exten.append("'");
				exten.append("/>");
				result.setContentShow(exten.toString());
			}
			break;
		case LIVE_SYS://系统消息
		case LIVE_CLICK_SYS://点击公告的系统消息
		case LIVE_TIPS:
		case LIVE_TITLE:
			realType = new TypeToken<PayloadWrapper<LiveText>>() { }.getType();
			result = new Gson().fromJson(parseString, realType);
			// These types show the payload's text as it is, with no HTML built.
			result.setContentShow(((LiveText)result.getPayload()).getText());
			break;
		case LIVE_COMPLETE:
			// Only the type is chosen here; the fallback after the switch does the deserializing,
			// and contentShow stays unset.
			realType = new TypeToken<PayloadWrapper<LiveComplete>>() { }.getType();
			break;
		case LIVE_CAR://座驾消息
			realType = new TypeToken<PayloadWrapper<LiveCar>>() { }.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(HtmlContentUtils.getCarHtml(((LiveCar)result.getPayload())));
			break;
		case LIVE_SLIDE:
			realType = new TypeToken<PayloadWrapper<LiveSlide>>() { }.getType();
			break;
		case LIVE_GIFT:
			realType = new TypeToken<PayloadWrapper<LiveGift>>() { }.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(HtmlContentUtils.getGiftHtml(((LiveGift)result.getPayload())));
			break;
		// LIVE_GIFT_VIP500B, LIVE_GIFT_500B and LIVE_GIFT_WORLD all map to LiveGiftWorld and leave
		// contentShow unset.
		case LIVE_GIFT_VIP500B:
			realType = new TypeToken<PayloadWrapper<LiveGiftWorld>>() { }.getType();
			break;
		case LIVE_GIFT_500B:
		case LIVE_GIFT_WORLD:
			realType = new TypeToken<PayloadWrapper<LiveGiftWorld>>() { }.getType();
			break;
		case LIVE_DIAMOND:
			realType = new TypeToken<PayloadWrapper<LiveDiamond>>() { }.getType();
			break;
		case LIVE_CHAT_WORLD:
			realType = new TypeToken<PayloadWrapper<LiveChatBarrage>>() { }.getType();
			break;
		case LIVE_AUDIENCE:
			realType = new TypeToken<PayloadWrapper<LiveAudience>>() { }.getType();
			break;
		case LIVE_KICK:
		// Kick, forbid and admin share the LiveOnoff payload.
		case LIVE_FORBID:
		case LIVE_ADMIN:
			realType = new TypeToken<PayloadWrapper<LiveOnoff>>() { }.getType();
			break;
		case LIVE_PK_INVITED:
			realType = new TypeToken<PayloadWrapper<LivePKInvite>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(((LivePKInvite)result.getPayload()).getText());
			break;
		case LIVE_PK_BOARD:
			// The board case deserializes at once but sets no contentShow, as do the invite
			// success and accept cases below.
			realType = new TypeToken<PayloadWrapper<LivePKBoard>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			break;
		case LIVE_PK_END:
		case LIVE_PK_RUSH:
			realType = new TypeToken<PayloadWrapper<LiveText>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(((LiveText)result.getPayload()).getText());
			break;
		case LIVE_PK_INVITE_REJECT:
			realType = new TypeToken<PayloadWrapper<LivePKInvite>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(((LivePKInvite)result.getPayload()).getText());
			break;
		case LIVE_PK_INVITE_SUCCESS:
		case LIVE_PK_INVITE_AND_ACCEPT:
			realType = new TypeToken<PayloadWrapper<LivePKInvite>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			break;
		case LIVE_PK_BEGIN:
			realType = new TypeToken<PayloadWrapper<LivePKInvite>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(((LivePKInvite)result.getPayload()).getText());
			break;
		case LIVE_PK_WIN:
			realType = new TypeToken<PayloadWrapper<LivePKMVP>>() {}.getType();
			result = new Gson().fromJson(parseString, realType);
			result.setContentShow(((LivePKMVP)result.getPayload()).getText());
			break;
		// Any type not listed, such as LIVE_WARN, leaves both result and realType null.
		default:
			break;
		}

		if (result != null) {
			return result;
		}

		// A null realType means the type has no mapping here, so null is returned without parsing.
		if (realType == null) {
			return null;
		}
		// Reached only by the cases that set realType without deserializing, such as LIVE_COMPLETE
		// or LIVE_DIAMOND.
		return new Gson().fromJson(parseString, realType);
	}

	/**
	 * Maps the user and official chat types to their wrapper types and deserializes them without
	 * setting contentShow; any other type leaves realType null.
	 */
	public static PayloadWrapper parse(String data, PayloadType type) {
		Type realType = null;
		switch (type) {
			case USER_TEXT:
				realType = new TypeToken<PayloadWrapper<ChatText>>() { }.getType();
				break;
			case USER_IMG:
				realType = new TypeToken<PayloadWrapper<ChatImg>>() { }.getType();
				break;
			case USER_GIFT:
				realType = new TypeToken<PayloadWrapper<ChatGift>>() { }.getType();
				break;
			case USER_TEXT_LINK:
				realType = new TypeToken<PayloadWrapper<ChatSayHelloText>>() { }.getType();
				break;
			case OFFICIAL:
				realType = new TypeToken<PayloadWrapper<ChatOfficial>>() { }.getType();
				break;
			default:
				break;
		}

		return new Gson().fromJson(data, realType);
	}
}
