/*
 * Wraps a single long that Gson writes under the JSON key introId.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class HotRecordClickParam {
    @SerializedName("introId")
    public long introId;

    public HotRecordClickParam(long introId) {
        this.introId = introId;
    }
}
