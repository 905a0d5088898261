/*
 * Generic envelope for one IM message. Gson fills the annotated fields from the inner data object,
 * with T given by the TypeToken that MessageParser picks for the payloadType, so a LIVE_GIFT
 * message carries a LiveGift payload. contentShow and mvpText hold display text, and MessageParser
 * sets contentShow after deserializing for the types it shows.
 */
package ssb.utv.livePlayer.data.im.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ssb.utv.livePlayer.data.model.bean.ChatUser;

public class PayloadWrapper<T> {
    /**
     * 消息id，
     */
    @SerializedName("msgId")
    public long mMsgId;
    /**
     * 与####liveUid####相同
     */
    @SerializedName("liveUid")
    public long mAnchorUid;
    /**
     * Read from liveShortUid; when the key is absent it stays 0, as with the other long fields.
     */
    @SerializedName("liveShortUid")
    public long liveShortUid;
    /**
     * 消息正文（payload）
     */
    @SerializedName("payload")
    public T mPayload;
    /**
     * 消息类型
     */
    @SerializedName("payloadType")
    public PayloadType mPayloadType;
    /**
     * 时间戳
     */
    @SerializedName("time")
    public long mTime;

    /**
     * Read from the JSON key excludes; it stays null when absent, and the getter hands back this
     * same list.
     */
    @SerializedName("excludes")
    public List<Long> excludeUidList;

    @SerializedName("user")
    public ChatUser mUser;

    @SerializedName("msgType")
    public String msgType;

    //任务id
    @SerializedName("taskId")
    public long mTaskId;

    /**
     * Has no SerializedName, so Gson maps it by its field name. MessageParser overwrites it with
     * plain text or HTML, and it stays null for types it leaves alone.
     */
    public String contentShow;
    public String mvpText;

    /**
     * Callers cast the result to the class that matches the payload type, as MessageParser does.
     */
    public T getPayload() {
        return mPayload;
    }

    public void setPayload(T payload) {
        this.mPayload = payload;
    }

    public PayloadType getPayloadType() {
        return mPayloadType;
    }

    public void setPayloadType(PayloadType payloadType) {
        mPayloadType = payloadType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public long getAnchorUid() {
        return mAnchorUid;
    }

    public void setAnchorUid(long anchorUid) {
        mAnchorUid = anchorUid;
    }

    public long getLiveShortUid() {
        return liveShortUid;
    }

    public void setLiveShortUid(long uid) {
        liveShortUid = uid;
    }

    public List<Long> getExcludeUidList() {
        return excludeUidList;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }
    public long getMsgId() {
        return mMsgId;
    }

    public ChatUser getUser() {
        return mUser;
    }

    public void setUser(ChatUser user) {
        mUser = user;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContentShow() {
        return contentShow;
    }

    public void setContentShow(String contentShow) {
        this.contentShow = contentShow;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(long taskId) {
        mTaskId = taskId;
    }

    public String getMvpText() {
        return mvpText;
    }

    public void setMvpText(String mvpText) {
        this.mvpText = mvpText;
    }

    /**
     * Lists all twelve fields, using the payload's own toString, for logging.
     */
    @Override
    public String toString() {
        return "PayloadWrapper{" +
                "mMsgId=" + mMsgId +
                ", mAnchorUid=" + mAnchorUid +
                ", liveShortUid=" + liveShortUid +
                ", mPayload=" + mPayload +
                ", mPayloadType=" + mPayloadType +
                ", mTime=" + mTime +
                ", excludeUidList=" + excludeUidList +
                ", mUser=" + mUser +
                ", msgType='" + msgType + '\'' +
                ", mTaskId=" + mTaskId +
                ", contentShow='" + contentShow + '\'' +
                ", mvpText='" + mvpText + '\'' +
                '}';
    }
}
