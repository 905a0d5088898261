/*
 * Holds a catalogId plus a page window, serialized by Gson under the keys catalogId, limit and
 * offset.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveCataLogParam {

    @SerializedName("catalogId")
    public long catalogId;

    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;


    /**
     * The constructor takes limit before offset.
     */
    public LiveCataLogParam(long catalogId, int limit, int offset) {
        this.catalogId = catalogId;
        this.limit = limit;
        this.offset = offset;
    }
}
