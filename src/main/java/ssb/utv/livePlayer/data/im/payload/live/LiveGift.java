/*
 * Holds one gift event from a live-room message: which gift, its name, unit and count, a
 * multiplier and price, the animated clip to show, loop counters, a text, and two LiveUser
 * records. Gson fills each public field from the JSON key in its @SerializedName, so the Java
 * names can change freely but the annotations must match the payload. Most getters return the raw
 * value, but getGiftName and getGiftUnit replace null with a fallback, and getGiftStartNum derives
 * a figure from two fields. Nothing keeps those fields consistent, so a caller changing one
 * through a setter should consider the other.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveGift implements Serializable {
    @SerializedName("gid")
    public long mGid;
    @SerializedName("iconUrl")
    public String mIconUrl;
    @SerializedName("name")
    public String giftName; //禮物名稱
    @SerializedName("giftUnit")
    public String giftUnit; //禮物單位
    /**
     * Size of this batch only; getGiftStartNum subtracts it from mLoopCount, so both must describe
     * the same event.
     */
    @SerializedName("count")
    public int giftCount; //禮物數量
    @SerializedName("multiple")
    public int multiple;
    @SerializedName("multiplePrice")
    public long multiplePrice;
    @SerializedName("webpUrl")
    public String mWebpUrl;
    /**
     * Width and height of the clip at mWebpUrl, copied unchanged from the payload.
     */
    @SerializedName("webpWidth")
    public int mWebpWidth;
    @SerializedName("webpHeight")
    public int mWebpHeight;
    /**
     * Play length of that clip; the JSON key is webpMillis while the field and accessors spell out
     * Millisecond.
     */
    @SerializedName("webpMillis")
    public int mWebpMillisecond;
    /**
     * Running total for the loop named by mLoopId, which getGiftStartNum treats as already
     * including this batch.
     */
    @SerializedName("loopCount")
    public int mLoopCount;
    @SerializedName("loopId")
    public long mLoopId;
    @SerializedName("text")
    public String mText;
    @SerializedName("user")
    public LiveUser mUser;
    @SerializedName("recvUser")
    public LiveUser receiveUser; // 收禮者信息
    @SerializedName("columnType")
    public int columnType;

    public int getColumnType() {
        return columnType;
    }

    public long getGid() {
        return mGid;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        // A null name becomes an empty string so callers can display or concatenate it without a
        // check; an empty name from JSON passes through unchanged.
        if (giftName == null) return "";
        return giftName;
    }

    // Loop count before this batch of gifts was added
    public int getGiftStartNum() {
        // Example: mLoopCount 15 and giftCount 5 give 10. The int subtraction has no bounds, so a
        // count larger than the loop total yields a negative number.
        return mLoopCount - giftCount;
    }

    public String getGiftUnit() {
        // Only null falls back to 個; an empty unit string from the payload is returned as is.
        return giftUnit == null ? "個" : giftUnit;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    public long getLoopId() {
        return mLoopId;
    }

    public int getMultiple() {
        return multiple;
    }

    public long getMultiplePrice() {
        return multiplePrice;
    }

    public LiveUser getReceiveUser() {
        return receiveUser;
    }

    public String getText() {
        return mText;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public int getWebpHeight() {
        return mWebpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public String getWebpUrl() {
        return mWebpUrl;
    }

    public int getWebpWidth() {
        return mWebpWidth;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void setLoopId(long loopId) {
        mLoopId = loopId;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setMultiplePrice(long multiplePrice) {
        this.multiplePrice = multiplePrice;
    }

    public void setReceiveUser(LiveUser receiveUser) {
        this.receiveUser = receiveUser;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUser(LiveUser user) {
        mUser = user;
    }

    public void setWebpHeight(int webpHeight) {
        mWebpHeight = webpHeight;
    }

    public void setWebpMillisecond(int webpMillisecond) {
        mWebpMillisecond = webpMillisecond;
    }

    public void setWebpUrl(String webpUrl) {
        mWebpUrl = webpUrl;
    }

    public void setWebpWidth(int webpWidth) {
        mWebpWidth = webpWidth;
    }

    @Override
    public String toString() {
        // Prints every field and nests LiveUser.toString for both users, so the output repeats
        // user names and ids and can grow long.
        return "LiveGift{" +
                "mGid=" + mGid +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftUnit='" + giftUnit + '\'' +
                ", giftCount=" + giftCount +
                ", multiple=" + multiple +
                ", multiplePrice=" + multiplePrice +
                ", mWebpUrl='" + mWebpUrl + '\'' +
                ", mWebpWidth=" + mWebpWidth +
                ", mWebpHeight=" + mWebpHeight +
                ", mWebpMillisecond=" + mWebpMillisecond +
                ", mLoopCount=" + mLoopCount +
                ", mLoopId=" + mLoopId +
                ", mText='" + mText + '\'' +
                ", mUser=" + mUser +
                ", receiveUser=" + receiveUser +
                ", columnType=" + columnType +
                '}';
    }
}
