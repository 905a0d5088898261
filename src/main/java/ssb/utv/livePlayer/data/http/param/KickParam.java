/*
 * Carries two longs, and Gson writes mLiveId under the key lid and mTid under the key tid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class KickParam {

    @SerializedName("lid")
    public long mLiveId;

    @SerializedName("tid")
    public long mTid;

    public KickParam(long mLiveId, long mTid) {
        this.mLiveId = mLiveId;
        this.mTid = mTid;
    }
}
