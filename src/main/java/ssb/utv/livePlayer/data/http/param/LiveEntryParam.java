/*
 * Wraps one long, set in the constructor and serialized by Gson as lid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveEntryParam {

    @SerializedName("lid")
    public long lid;

    public LiveEntryParam( long lid ) {
        this.lid = lid;
    }
}
