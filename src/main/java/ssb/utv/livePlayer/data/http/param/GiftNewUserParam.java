/*
 * Paged request whose constructor takes limit before start, the reverse of the offset-first order
 * used elsewhere.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GiftNewUserParam {

  @SerializedName("limit")
  public int mLimit;

  @SerializedName("start")
  public int mStart;

  public GiftNewUserParam(int limit, int start) {
    mLimit = limit;
    mStart = start;
  }
}
