/*
 * Models one chat message together with the other party's profile. It is filled field by field or
 * from an incoming payload through parseComm. parseComm stamps the payload type, the received
 * direction, the time and the server id, creates a fresh local id, then copies the sender's
 * profile through setChatUser. Labels are kept twice: labelList as a list and labels as a JSON
 * array string. setChatUser writes both from the user, and the no-argument setLabelList rebuilds
 * the list from the string.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import ssb.utv.livePlayer.data.im.payload.PayloadWrapper;

public class ChatMsg {


    public int state;//消息状态
    public String content;
    public int unreadCount;//未读数
    public boolean isFollow;
    public String vipLevel;
    public String noticeShowContent;
    public long shortId;
    public int sortIndex;

    //对方信息
    public long uid;
    public String name;
    public String head;
    public String gender;
    public String headwear;
    public String image;
    public String imageLocal;
    public List<String> labelList;
    /**
     * Holds the JSON array text of labelList, for example ["a","b"] for a two-label list.
     * setChatUser writes it and the no-argument setLabelList parses it back.
     */
    public String labels;
    //对方信息

    public String msgType;

    public int direction;
    public long time;
    public long msgId;
    /**
     * Client-side id. setLocalMsgId() sets it to a random UUID with the dashes removed, which
     * leaves 32 hexadecimal characters.
     */
    public String localMsgId;

    public String payLoadType;

    //系统消息独有
    public String systemTitle;
    public String systemContent;
    public String systemYoYoUrl;
    public String button;



    //礼物消息独有
    public String giftIcon;
    public String giftContent;
    public String giftTitle;

    public String remoteContent;

    public ChatMsg() {
    }

    public String getContent() {
        return content;
    }

    public int getDirection() {
        return direction;
    }

    public String getGender() {
        return gender;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getHead() {
        return head;
    }

    public String getHeadwear() {
        return headwear;
    }

    public String getImage() {
        return image;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty list that is stored on this
     * message, so items added through the returned list stay with the message.
     */
    public List<String> getLabelList() {
        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        return labelList;
    }

    public String getLabels() {
        return labels;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public String getNoticeShowContent() {
        return noticeShowContent;
    }

    /**
     * Maps a null type to an empty string so callers can compare or switch on the result without a
     * null check. The field itself stays null.
     */
    public String getPayLoadType() {
        if (this.payLoadType==null){
            return "";
        }
        return payLoadType;
    }

    public String getRemoteContent() {
        return remoteContent;
    }

    public long getShortId() {
        return shortId;
    }


    public int getSortIndex() {
        return sortIndex;
    }

    public int getState() {
        return state;
    }

    public String getSystemButton() {
        return button;
    }

    public String getSystemContent() {
        return systemContent;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public String getSystemYoYoUrl() {
        return systemYoYoUrl;
    }

    public long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Expects a non-null wrapper, because its time, id and user are read directly. Each call
     * replaces localMsgId with a new random value, so calling this twice on one message changes
     * its local id.
     */
    public void parseComm(PayloadWrapper wrapper, String payLoadType) {
        this.setPayLoadType(payLoadType);
        this.setDirection(ChatMessageDirectionState.DIRECTION_FROM);
        this.setTime(wrapper.getTime());
        this.setMsgId(wrapper.getMsgId());
        this.setLocalMsgId();

        ChatUser user = wrapper.getUser();
        // A null user leaves every profile field as it was.
        this.setChatUser(user);
    }

    /**
     * Copies the user's profile fields, then serializes the label list to JSON in labels. With a
     * null user nothing changes.
     */
    public void setChatUser(ChatUser user) {
        if (user!=null){
            this.setGender(user.getGender());
            this.setHeadwear(user.getHeadwearUrl());
            this.setHead(user.getAvatar());

            this.setLabelList(user.getLabels());
            this.setUid(user.getId());
            this.setName(user.getName());
            this.setShortId(user.getShortId());
            this.setVipLevel(user.getVipLevel());
            this.setFollow(user.isFollow());

            // labelList is now the same list object as the user's, so labels mirrors it: for
            // labels a and b the string becomes ["a","b"]. When the user has no list, labelList
            // becomes null while labels keeps its old value.
            JSONArray jsonArray = new JSONArray();
            if (labelList != null) {
                for (String label : labelList) {
                    jsonArray.put(label);
                }
                this.setLabels(jsonArray.toString());
            }
        }
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeadwear(String headwear) {
        this.headwear = headwear;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
    }

    /**
     * Rebuilds labelList from the labels string. Null or empty text gives a new empty list.
     * Otherwise Gson parses the text as a list of strings, so ["a","b"] yields two entries.
     * Malformed text makes Gson throw instead of returning a list.
     */
    public void setLabelList() {
        if (TextUtils.isEmpty(labels)) {
            this.labelList = new ArrayList<>();
        } else {
            Type labelListType = new TypeToken<List<String>>() {}.getType();
            this.labelList = new Gson().fromJson(labels, labelListType);
        }
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    /**
     * Overwrites any existing local id with a freshly generated one. The overload that takes a
     * String sets a given id instead.
     */
    public void setLocalMsgId() {
        this.localMsgId = UUID.randomUUID().toString().replace("-", "");
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeShowContent(String noticeShowContent) {
        this.noticeShowContent = noticeShowContent;
    }

    public void setPayLoadType(String payLoadType) {
        this.payLoadType = payLoadType;
    }

    public void setRemoteContent(String remoteContent) {
        this.remoteContent = remoteContent;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setSystemButton(String button) {
        this.button = button;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public void setSystemYoYoUrl(String systemYoYoUrl) {
        this.systemYoYoUrl = systemYoYoUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Restores a stored local id as given, without generating a new one.
     */
    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    /**
     * Stores the given list reference and leaves labels untouched. The two can disagree until
     * setChatUser or the no-argument setLabelList runs.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }
}
