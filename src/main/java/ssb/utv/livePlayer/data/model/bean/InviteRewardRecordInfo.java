/*
 * Holds one reward record parsed by Gson, pairing two long amounts with nested Live and UserBase
 * objects built from the "live" and "user" keys.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class InviteRewardRecordInfo {
    /**
     * The field names differ from the keys: coin reads "jewel" and glamour reads "score".
     */
    @SerializedName("jewel")
    public long coin;
    @SerializedName("score")
    public long glamour;
    @SerializedName("live")
    public Live mLive;
    @SerializedName("user")
    public UserBase mUser;

    public long getCoin() {
        return coin;
    }

    public long getGlamour() {
        return glamour;
    }

    public Live getLive() {
        return mLive;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setGlamour(long glamour) {
        this.glamour = glamour;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }
}
