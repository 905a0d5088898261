/*
 * Holds pkId and tid with a page window, serialized by Gson as pkId, tid, limit and offset.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PKContributionListParam {

    @SerializedName("pkId")
    public long pkId;
    @SerializedName("tid")
    public long tid;
    @SerializedName("limit")
    public int mLimit;
    @SerializedName("offset")
    public int mOffset;

    /**
     * The argument order is offset, limit, pkId, tid, which is not the field order.
     */
    public PKContributionListParam(int mOffset, int mLimit, long pkId, long tid) {
        this.mOffset = mOffset;
        this.mLimit = mLimit;
        this.pkId = pkId;
        this.tid = tid;
    }
}
