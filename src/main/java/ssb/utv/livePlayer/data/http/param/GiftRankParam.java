/*
 * Ranking page request whose tid is a boxed Long, so a null tid drops that key from the JSON.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.RankPeriod;

/**
 * Desc 礼物排行榜请求参数
 */
public class GiftRankParam {

    @SerializedName("tid")
    public Long mTid;

    @SerializedName("period")
    public RankPeriod mPeriod;

    @SerializedName("limit")
    public int mLimit;

    @SerializedName("offset")
    public int mOffset;

    @SerializedName("type")
    public int mType;

    /**
     * Leaves type at 0, which is still sent because it is a primitive.
     */
    public GiftRankParam(Long tid, RankPeriod period, int limit, int offset) {
        mTid = tid;
        mPeriod = period;
        mLimit = limit;
        mOffset = offset;
    }

    public GiftRankParam(Long tid, RankPeriod period, int limit, int offset, int type) {
        mTid = tid;
        mPeriod = period;
        mLimit = limit;
        mOffset = offset;
        mType = type;
    }
}
