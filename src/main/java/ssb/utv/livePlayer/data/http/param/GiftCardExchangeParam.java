/*
 * Request body with one code string, left out of the JSON when null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GiftCardExchangeParam {

  @SerializedName("code")
  public String code;

  public GiftCardExchangeParam(String code) {
    this.code = code;
  }

}
