/*
 * Request body with one accountType string, left out of the JSON when null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ExchangeListParam {

  @SerializedName("accountType")
  public String accountType;

  public ExchangeListParam(String accountType) {
    this.accountType = accountType;
  }

}
