/*
 * Describes one sent-gift entry as Gson reads it from JSON. It carries the gift's code, count,
 * name and icon, the long values lid, score, sendTime and uuid, and a nested UserBase. Each field
 * has a plain getter and setter.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftRecordListBean {

    /**
     * The code and count are ints, while lid, score, sendTime and uuid are longs; keep these types
     * when the JSON schema changes, or values may overflow.
     */
    @SerializedName("giftCode")
    public int giftCode;
    @SerializedName("giftCount")
    public int giftCount;
    @SerializedName("giftName")
    public String giftName;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("lid")
    public long lid;
    @SerializedName("score")
    public long score;
    /**
     * Kept as a raw long from JSON; nothing here converts or formats it.
     */
    @SerializedName("sendTime")
    public long sendTime;
    @SerializedName("uuid")
    public long uuid;
    /**
     * Nested object left null when the JSON has no user key.
     */
    @SerializedName("user")
    public UserBase user;

    public UserBase getUser() {
        return user;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getLid() {
        return lid;
    }

    public long getScore() {
        return score;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getUuid() {
        return uuid;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
