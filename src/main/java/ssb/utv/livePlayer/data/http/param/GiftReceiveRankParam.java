/*
 * Ranking page request with a RankPeriod period; unlike GiftRankParam its tid is a primitive long,
 * so the key is always sent, as 0 if unset.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

import ssb.utv.livePlayer.data.model.bean.RankPeriod;

public class GiftReceiveRankParam {

  @SerializedName("tid")
  public long mTid;

  @SerializedName("period")
  public RankPeriod mPeriod;

  @SerializedName("limit")
  public int mLimit;

  @SerializedName("offset")
  public int mOffset;

  @SerializedName("totalFlag")
  public int mTotalFlag;


  /**
   * Leaves totalFlag at 0, which is still written to the JSON.
   */
  public GiftReceiveRankParam(long tid, RankPeriod period, int limit, int offset) {
    mTid = tid;
    mPeriod = period;
    mLimit = limit;
    mOffset = offset;
  }

  public GiftReceiveRankParam(long tid, RankPeriod period, int limit, int offset, int totalFlag) {
    mTid = tid;
    mPeriod = period;
    mLimit = limit;
    mOffset = offset;
    mTotalFlag = totalFlag;
  }
}
