/*
 * Holds mLiveId, mTid and a boolean mOnoff, which Gson writes under the keys lid, tid and onoff.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SetAdminParam {
    @SerializedName("lid")
    public long mLiveId;
    @SerializedName("tid")
    public long mTid;
    @SerializedName("onoff")
    public boolean mOnoff;


    /**
     * Arguments follow field order.
     */
    public SetAdminParam(long mLiveId, long mTid, boolean onoff) {
        this.mLiveId = mLiveId;
        this.mTid = mTid;
        this.mOnoff = onoff;
    }
}
