/*
 * Request body with one long id, written by Gson under the key tShortId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class AnchorShortParam {

    @SerializedName("tShortId")
    public long tShortId;

    public AnchorShortParam(long tShortId) {
        this.tShortId = tShortId;
    }
}
