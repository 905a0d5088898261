/*
 * Request body with one catalogCode string, left out of the JSON when null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ExchangeParam {

  @SerializedName("catalogCode")
  public String catalogCode;

  public ExchangeParam(String catalogCode) {
    this.catalogCode = catalogCode;
  }

}
