/*
 * Carries a gift message with much of LiveGift's data plus an amount, a style code, a link from
 * the JSON key utvUrl and an embedded JSON string. Gson fills the annotated fields. expandJsonInfo
 * has no annotation and is normally set by getExpandJsonInfo, which parses expandJson through
 * GsonUtils into an ExpandJsonInfo. Unlike LiveGift, this class is not Serializable.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import app.util.GsonUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.ExpandJsonInfo;

public class LiveGiftWorld {

    @SerializedName("amount")
    public int amount;

    @SerializedName("expandJson")
    public String expandJson;
    /**
     * Cache for the parsed expandJson. getExpandJsonInfo overwrites it whenever expandJson is
     * non-empty, so a value passed to setExpandJsonInfo lasts only while expandJson is null or
     * empty.
     */
    public ExpandJsonInfo expandJsonInfo;
    @SerializedName("count")
    public int giftCount;
    @SerializedName("name")
    public String giftName; // 禮物名稱
    @SerializedName("giftUnit")
    public String giftUnit; // 禮物單位
    @SerializedName("gid")
    public long mGid;
    @SerializedName("iconUrl")
    public String mIconUrl;
    @SerializedName("multiple")
    public int multiple;
    /**
     * Java name differs from the JSON key utvUrl; the getter and setter follow the field name,
     * popoUrl.
     */
    @SerializedName("utvUrl")
    public String popoUrl;
    @SerializedName("recvUser")
    public LiveUser receiveUser; // 收禮者信息
    @SerializedName("style")
    public int style;
    @SerializedName("text")
    public String mText;
    @SerializedName("user")
    public LiveUser mUser;


    public int getAmount() {
        return amount;
    }

    public String getExpandJson() {
        return expandJson;
    }

    // Re-parses expandJson on every call when it is present
    public ExpandJsonInfo getExpandJsonInfo() {
        // TextUtils.isEmpty treats null and "" alike, so either one skips parsing and returns
        // whatever expandJsonInfo already holds, which may be null.
        if (!TextUtils.isEmpty(expandJson)) {
            expandJsonInfo = GsonUtils.fromJson(expandJson, ExpandJsonInfo.class);
        }
        return expandJsonInfo;
    }

    public long getGid() {
        return mGid;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        // Null becomes an empty string so display code needs no check; an empty name is returned
        // unchanged.
        if (giftName == null) return "";
        return giftName;
    }

    public String getGiftUnit() {
        // Same fallback as LiveGift: only a null unit turns into 個.
        return giftUnit == null ? "個" : giftUnit;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public LiveUser getReceiveUser() {
        return receiveUser;
    }

    public int getStyle() {
        return style;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public String getmText() {
        return mText;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExpandJson(String expandJson) {
        this.expandJson = expandJson;
    }

    public void setExpandJsonInfo(ExpandJsonInfo expandJsonInfo) {
        this.expandJsonInfo = expandJsonInfo;
    }

    public void setGid(long mGid) {
        this.mGid = mGid;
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

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setReceiveUser(LiveUser receiveUser) {
        this.receiveUser = receiveUser;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUser(LiveUser mUser) {
        this.mUser = mUser;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }
}
