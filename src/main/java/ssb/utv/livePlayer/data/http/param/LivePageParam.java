/*
 * Combines a blackLiveUid and a lid with a page window, serialized by Gson as blackLiveUid, lid,
 * offset and limit.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LivePageParam {

    @SerializedName("blackLiveUid")
    public long blackLiveUid;
    @SerializedName("lid")
    public long lid;
    @SerializedName("offset")
    public int offset;
    @SerializedName("limit")
    public int limit;

    /**
     * Arguments follow field order, so offset comes before limit.
     */
    public LivePageParam(long blackLiveUid, long lid, int offset, int limit) {
        this.blackLiveUid = blackLiveUid;
        this.lid = lid;
        this.offset = offset;
        this.limit = limit;
    }


}
