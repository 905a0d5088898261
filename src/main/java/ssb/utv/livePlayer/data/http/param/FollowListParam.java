/*
 * Paged request for a tid; the constructor order is offset, limit, tid, and all three are always
 * sent.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FollowListParam {

  @SerializedName("offset")
  public int offset;

  @SerializedName("limit")
  public int limit;

  @SerializedName("tid")
  public long tid;

  public FollowListParam(int offset, int limit, long tid) {
    this.limit = limit;
    this.offset = offset;
    this.tid = tid;
  }

}
