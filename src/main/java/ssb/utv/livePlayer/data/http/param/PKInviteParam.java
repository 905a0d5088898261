/*
 * Holds two longs, lid and tid, set once in the constructor and serialized by Gson under the same
 * keys.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKInviteParam {

    @SerializedName("lid")
    public long lid;
    @SerializedName("tid")
    public long tid;

    public PKInviteParam(long lid, long tid) {
        this.lid = lid;
        this.tid = tid;

    }
}
