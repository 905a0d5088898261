/*
 * Holds a boolean onoff with two longs, tid and lid, each written by Gson under a key of the same
 * name.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveFollowParam {
    @SerializedName("onoff")
    public boolean onoff;
    @SerializedName("tid")
    public long tid;
    @SerializedName("lid")
    public long lid;

    /**
     * Arguments follow field order: onoff, tid, then lid.
     */
    public LiveFollowParam(boolean onoff, long tid, long lid) {
        this.onoff = onoff;
        this.tid = tid;
        this.lid = lid;
    }
}
