/*
 * Wraps one long, set in the constructor, that Gson serializes under the JSON key blackLiveUid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveEntryBlackParam {

    @SerializedName("blackLiveUid")
    public long blackLiveUid;

    public LiveEntryBlackParam(long blackLiveUid) {
        this.blackLiveUid = blackLiveUid;
    }
}
