/*
 * Request body carrying one id, written by Gson under the key tid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class AnchorParam {

    @SerializedName("tid")
    public long tid;

    public AnchorParam(long tid) {
        this.tid = tid;
    }
}
