/*
 * Request body holding one long bannerId, sent under the JSON key bannerId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class BannerClickParam {

  @SerializedName("bannerId")
  public long bannerId;

  public BannerClickParam(long bannerId) {
    this.bannerId = bannerId;
  }
}
