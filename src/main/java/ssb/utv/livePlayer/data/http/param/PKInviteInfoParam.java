/*
 * Wraps one long, set in the constructor, that Gson serializes under the JSON key pkId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKInviteInfoParam {
    @SerializedName("pkId")
    public long pkId;

    public PKInviteInfoParam(long pkId) {
        this.pkId = pkId;
    }
}
