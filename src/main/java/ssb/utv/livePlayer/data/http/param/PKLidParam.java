/*
 * Wraps one long, set in the constructor and serialized by Gson as lid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKLidParam {

    @SerializedName("lid")
    public long lid;
    public PKLidParam(long lid) {
        this.lid = lid;
    }
}
