/*
 * Holds three long totals, black, fans and follow counts, that Gson reads from the blackCount,
 * fansCount and followCount keys. A missing key leaves its total at 0.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class RelationCount {

    @SerializedName("blackCount")
    public long blackCount;

    @SerializedName("fansCount")
    public long fansCount;

    @SerializedName("followCount")
    public long followCount;

    public long getBlackCount() {
        return blackCount;
    }

    public long getFansCount() {
        return fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setBlackCount(long blackCount) {
        this.blackCount = blackCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }
}
