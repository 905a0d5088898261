/*
 * Holds two long values, number and score, read by Gson from the matching JSON keys, with plain
 * accessors and a toString for logging.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftRecordInfo {

    @SerializedName("number")
    public long number;
    @SerializedName("score")
    public long score;

    public long getNumber() {
        return number;
    }

    public long getScore() {
        return score;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setScore(long score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "GiftRecordInfo{" +
                "number=" + number +
                ", score=" + score +
                '}';
    }
}
