/*
 * Holds a page window and a queryType string, serialized by Gson as limit, offset and queryType.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKInviteListParam {
    @SerializedName("limit")
    public int mLimit;
    @SerializedName("offset")
    public int mOffset;
    @SerializedName("queryType")
    public String queryType;

    /**
     * Offset comes first, then limit, then queryType.
     */
    public PKInviteListParam(int mOffset, int mLimit, String queryType) {
        this.mOffset = mOffset;
        this.mLimit = mLimit;
        this.queryType = queryType;
    }
}
