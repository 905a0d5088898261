/*
 * Holds only a page window, serialized as limit and offset.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PageParam {

    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;

    /**
     * Offset is the first argument, then limit.
     */
    public PageParam(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
