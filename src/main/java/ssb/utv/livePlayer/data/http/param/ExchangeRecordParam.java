/*
 * Paged request filtered by tradeAccountType; the constructor takes offset, then limit, then the
 * account type, which is omitted when null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ExchangeRecordParam {

  @SerializedName("offset")
  public int mOffset;

  @SerializedName("limit")
  public int mLimit;

  @SerializedName("tradeAccountType")
  public String tradeAccountType;

  public ExchangeRecordParam(int offset, int limit, String tradeAccountType) {
    this.mOffset = offset;
    this.mLimit = limit;
    this.tradeAccountType = tradeAccountType;
  }

}
