/*
 * Page request for one lid; the constructor takes limit before offset, and all three values are
 * always sent.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GiftRecordListParam {

  @SerializedName("lid")
  public long lid;

  @SerializedName("limit")
  public int limit;

  @SerializedName("offset")
  public int offset;

  public GiftRecordListParam(long lid, int limit, int offset) {
    this.lid = lid;
    this.limit = limit;
    this.offset = offset;
  }

}
