/*
 * Carries two longs, and Gson writes mLiveId under the key lid and mUid under the key tid.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveUserInfoParam {

    @SerializedName("lid")
    public long mLiveId;

    @SerializedName("tid")
    public long mUid;

    public LiveUserInfoParam(long mLiveId, long mUid) {
        this.mLiveId = mLiveId;
        this.mUid = mUid;
    }
}
