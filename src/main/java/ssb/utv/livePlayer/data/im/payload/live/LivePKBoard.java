/*
 * Holds four long point values from a PK score message: selfPoint and targetPoint, plus
 * selfIncrPoint and targetIncrPoint. The class does no arithmetic between them; callers read each
 * value through its getter, and toString prints all four.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LivePKBoard {

    /**
     * Long fields default to 0 when a key is absent, so a missing key reads the same as an
     * explicit 0.
     */
    @SerializedName("selfIncrPoint")
    public long selfIncrPoint;

    @SerializedName("targetIncrPoint")
    public long targetIncrPoint;

    @SerializedName("selfPoint")
    public long selfPoint;

    @SerializedName("targetPoint")
    public long targetPoint;

    public long getSelfIncrPoint() {
        return selfIncrPoint;
    }

    public long getSelfPoint() {
        return selfPoint;
    }

    public long getTargetIncrPoint() {
        return targetIncrPoint;
    }

    public long getTargetPoint() {
        return targetPoint;
    }

    public void setSelfIncrPoint(long selfIncrPoint) {
        this.selfIncrPoint = selfIncrPoint;
    }

    public void setSelfPoint(long selfPoint) {
        this.selfPoint = selfPoint;
    }

    public void setTargetIncrPoint(long targetIncrPoint) {
        this.targetIncrPoint = targetIncrPoint;
    }

    public void setTargetPoint(long targetPoint) {
        this.targetPoint = targetPoint;
    }

    @Override
    public String toString() {
        return "LivePKBoard{" +
                "selfIncrPoint=" + selfIncrPoint +
                ", targetIncrPoint=" + targetIncrPoint +
                ", selfPoint=" + selfPoint +
                ", targetPoint=" + targetPoint +
                '}';
    }
}
