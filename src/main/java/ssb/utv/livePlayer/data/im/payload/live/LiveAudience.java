/*
 * Carries a live-room audience update: Gson fills the total count from audienceCount and a list of
 * LiveUser entries from audienceList.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveAudience {
    /**
     * The count and the list are set independently, so the count does not have to match the list
     * size.
     */
    @SerializedName("audienceCount")
    public long mCount;
    @SerializedName("audienceList")
    public List<LiveUser> mAudiences;

    public List<LiveUser> getAudiences() {
        return mAudiences;
    }

    public long getCount() {
        return mCount;
    }

    public void setAudiences(List<LiveUser> audiences) {
        this.mAudiences = audiences;
    }

    public void setCount(long count) {
        this.mCount = count;
    }
}
