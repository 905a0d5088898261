/*
 * Account balances mapped by Gson; each field takes its JSON key from @SerializedName, so renaming
 * a field does not change the key it reads.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class Account {

    /**
     * guildScore is the only fractional value; the other balances are whole longs.
     */
    @SerializedName("guildScore")
    public float guildScore;
    /**
     * inviteScore has a getter but no setter, so only deserialization or direct field access sets
     * it.
     */
    @SerializedName("inviteScore")
    public long inviteScore;
    @SerializedName("bean")
    public long mBean;
    @SerializedName("jewel")
    public long mJewel;
    @SerializedName("score")
    public long mScore;
    @SerializedName("silver")
    public long silver;

    public long getBean() {
        return mBean;
    }

    public float getGuildScore() {
        return guildScore;
    }

    public long getInviteScore() {
        return inviteScore;
    }

    public long getJewel() {
        return mJewel;
    }

    public long getScore() {
        return mScore;
    }

    public long getSilver() {
        return silver;
    }

    public void setBean(long bean) {
        mBean = bean;
    }

    public void setGuildScore(float guildScore) {
        this.guildScore = guildScore;
    }

    public void setJewel(long jewel) {
        mJewel = jewel;
    }

    public void setScore(long score) {
        mScore = score;
    }

    public void setSilver(long silver) {
        this.silver = silver;
    }
}
