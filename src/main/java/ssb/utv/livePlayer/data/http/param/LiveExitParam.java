/*
 * Wraps one long, set in the constructor and written by Gson as lid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveExitParam {

    @SerializedName("lid")
    public long lid;

    public LiveExitParam(long lid) {
        this.lid = lid;
    }
}
