/*
 * Ranking page request that takes the period as a plain string plus a totalFlag int; constructor
 * order is limit, offset, period, tid, totalFlag.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GiftRankingParam {

  @SerializedName("limit")
  public int limit;

  @SerializedName("offset")
  public int offset;

  @SerializedName("period")
  public String period;

  @SerializedName("tid")
  public long tid;

  @SerializedName("totalFlag")
  public int totalFlag;

  public GiftRankingParam(int limit, int offset, String rankPeriod, long tid, int totalFlag) {
    this.limit = limit;
    this.offset = offset;
    period = rankPeriod;
    this.tid = tid;
    this.totalFlag = totalFlag;
  }

}
