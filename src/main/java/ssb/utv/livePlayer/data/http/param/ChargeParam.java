/*
 * Request body sending the list of charge ways as a JSON array under ways.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargeParam {

  @SerializedName("ways")
  public List<String> ways;

  public ChargeParam(List<String> ways) {
    this.ways = ways;
  }
}
