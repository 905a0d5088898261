/*
 * Wraps the luckyRedpack key of a message payload as a LiveRedPacketInfo, read and written through
 * getLuckyRedpack and setLuckyRedpack; the value is null when the key is absent.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.LiveRedPacketInfo;

public class LuckyRedpackInfo {

    @SerializedName("luckyRedpack")
    public LiveRedPacketInfo mLuckyRedpack;

    public LiveRedPacketInfo getLuckyRedpack() {
        return mLuckyRedpack;
    }

    public void setLuckyRedpack(LiveRedPacketInfo redpack) {
        mLuckyRedpack = redpack;
    }

}
