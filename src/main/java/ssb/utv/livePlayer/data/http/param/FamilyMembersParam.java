/*
 * Request body with one long anchorId, always present in the JSON.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FamilyMembersParam {

  @SerializedName("anchorId")
  public long anchorId;

  public FamilyMembersParam(long anchorId) {
    this.anchorId = anchorId;
  }

}
