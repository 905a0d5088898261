/*
 * Holds a boolean onoff and a long tid, each serialized by Gson under a key of the same name.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveFollowOnoffParam {

    @SerializedName("onoff")
    public boolean onoff;

    @SerializedName("tid")
    public long tid;

    public LiveFollowOnoffParam(boolean onoff, long tid) {
        this.onoff = onoff;
        this.tid = tid;
    }
}
