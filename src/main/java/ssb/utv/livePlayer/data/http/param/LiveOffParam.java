/*
 * Wraps one long, set in the constructor and serialized by Gson under the key lid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveOffParam {

    @SerializedName("lid")
    public long lid;

    public LiveOffParam(long lid) {
        this.lid = lid;
    }
}
