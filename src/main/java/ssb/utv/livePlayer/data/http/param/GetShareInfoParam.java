/*
 * Request body pairing a tid with a shareType string; the tid is always sent, the type only when
 * non-null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class GetShareInfoParam {
    @SerializedName("tid")
    public long tid;
    @SerializedName("shareType")
    public String shareType;

    public GetShareInfoParam(long tid, String shareType) {
        this.tid = tid;
        this.shareType = shareType;
    }
}
