/*
 * Holds three long balances, jewel, score and silver, filled by Gson from the JSON keys of the
 * same names, with plain accessors.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftAccount {

    @SerializedName("jewel")
    public long jewel;
    @SerializedName("score")
    public long score;
    @SerializedName("silver")
    public long silver;

    public long getJewel() {
        return jewel;
    }

    public long getScore() {
        return score;
    }

    public long getSilver() {
        return silver;
    }

    public void setJewel(long jewel) {
        this.jewel = jewel;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setSilver(long silver) {
        this.silver = silver;
    }

    /**
     * Prints all three balances on one line for logging.
     */
    @Override
    public String toString() {
        return "GiftAccount{" +
                "jewel=" + jewel +
                ", score=" + score +
                ", silver=" + silver +
                '}';
    }
}
