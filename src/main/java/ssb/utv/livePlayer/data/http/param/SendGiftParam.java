/*
 * Holds six longs, serialized by Gson as gid, lid, tid, loopId, giftCount and bid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SendGiftParam {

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
    @SerializedName("bid")
    public long bid;


    /**
     * Arguments follow field order; giftCount is taken as an int and widened to long on
     * assignment.
     */
    public SendGiftParam(long gid, long lid, long tid, long loopId, int giftCount, long bid) {
        mGid = gid;
        mLid = lid;
        mTid = tid;
        mLoopId = loopId;
        mGiftCount = giftCount;
        this.bid = bid;
    }
}
