/*
 * Gson target for one live red packet: its id, the grabbed amount as a number and as a ready-made
 * string, count, progress, an int status, a countdown and an expiry value. The class does not
 * convert between amount and amountStr, so the two agree only as far as the JSON that supplied
 * them does.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 直播红包详情实体类
 */
public class LiveRedPacketInfo {

    /**
     * The JSON key "grabAmount" maps to the field named amount, and "grabAmountStr" maps to
     * amountStr. Renaming a field keeps the mapping, but editing an annotation changes which key
     * fills it.
     */
    @SerializedName("grabAmount")
    public long amount;
    @SerializedName("grabAmountStr")
    public String amountStr;
    @SerializedName("count")
    public int count;
    @SerializedName("liveRedpackId")
    public long liveRedpackId;
    @SerializedName("progress")
    public int progress;
    /**
     * Status is an int code, and this class does not interpret its values.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("countDown")
    public long countDown;
    @SerializedName("expireTime")
    public long expireTime;

    public long getAmount() {
        return amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public int getCount() {
        return count;
    }

    public long getCountDown() {
        return countDown;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getLiveRedpackId() {
        return liveRedpackId;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLiveRedpackId(long liveRedpackId) {
        this.liveRedpackId = liveRedpackId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
