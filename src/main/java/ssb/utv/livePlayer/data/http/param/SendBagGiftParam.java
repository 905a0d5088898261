/*
 * Holds eight longs, serialized by Gson as bid, gid, lid, tid, loopId, giftCount, dynamicId and
 * blackLiveUid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendBagGiftParam {

    @SerializedName("bid")
    public long mBid;
    @SerializedName("gid")
    public long mGid;
    @SerializedName("lid")
    public long mLid;
    @SerializedName("tid")
    public long mTid;
    @SerializedName("loopId")
    public long mLoopId;
    @SerializedName("giftCount")
    public long mGiftCount;
    @SerializedName("dynamicId")
    public long mDynamicId;
    @SerializedName("blackLiveUid")
    public long mBlackLiveUid;

    /**
     * giftCount arrives as an int and widens to long. The last two parameters share their fields'
     * names, so the this. prefix is needed to assign the fields rather than the parameters.
     */
    public SendBagGiftParam(long bid, long gid, long lid, long tid,long loopId, int giftCount, long mDynamicId, long mBlackLiveUid) {
        mBid = bid;
        mGid = gid;
        mLid = lid;
        mTid = tid;
        mLoopId = loopId;
        mGiftCount = giftCount;
        this.mDynamicId = mDynamicId;
        this.mBlackLiveUid = mBlackLiveUid;
    }
}
