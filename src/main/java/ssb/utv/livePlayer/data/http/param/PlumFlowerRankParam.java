/*
 * Wraps one long, set in the constructor, that Gson serializes under the JSON key tid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PlumFlowerRankParam {
    @SerializedName("tid")
    public long tid;

    public PlumFlowerRankParam(long tid) {
        this.tid = tid;
    }
}
