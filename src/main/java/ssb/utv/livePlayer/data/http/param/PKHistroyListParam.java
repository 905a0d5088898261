/*
 * Holds blackLiveUid and lid with a page window, serialized by Gson as blackLiveUid, lid, limit
 * and offset.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKHistroyListParam {

    @SerializedName("blackLiveUid")
    public long blackLiveUid;
    @SerializedName("lid")
    public long lid;
    @SerializedName("limit")
    public int mLimit;
    @SerializedName("offset")
    public int mOffset;

    /**
     * The argument order is offset, limit, blackLiveUid, lid, which is not the field order.
     */
    public PKHistroyListParam(int mOffset, int mLimit, long blackLiveUid, long lid) {
        this.mOffset = mOffset;
        this.mLimit = mLimit;
        this.blackLiveUid = blackLiveUid;
        this.lid = lid;
    }
}
