/*
 * Holds the result of a gift send as Gson reads it: an Account, a long loopId, a LiveGift payload
 * and an int exp.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.im.payload.live.LiveGift;

public class GiftSend {
    @SerializedName("account")
    public Account mAccount;
    @SerializedName("loopId")
    public long mLoopId;
    /**
     * The JSON key is payload, not liveGift, so Gson relies on this annotation to fill the field.
     */
    @SerializedName("payload")
    public LiveGift liveGift;
    @SerializedName("exp")
    public int exp;
    public Account getAccount() {
        return mAccount;
    }

    public int getExp() {
        return exp;
    }

    public LiveGift getLiveGift() {
        return liveGift;
    }

    public long getLoopId() {
        return mLoopId;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setLiveGift(LiveGift liveGift) {
        this.liveGift = liveGift;
    }

    public void setLoopId(long loopId) {
        mLoopId = loopId;
    }
}
