package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * Paging of the gift and bag lists; the constructor takes the page size first.
 */
public class GiftListParam {
    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;

    public GiftListParam(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }
}
