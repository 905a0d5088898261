/*
 * Carries a PK record read from JSON by Gson: int tallies, a state description, the nested user
 * and a follow flag, all read and written through plain accessors on public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKSelfInfo {

    @SerializedName("lose")
    public int lose;

    /**
     * The only String field; it is null when the key is absent, while the int tallies fall back to
     * 0.
     */
    @SerializedName("stateDesc")
    public String stateDesc;

    @SerializedName("tie")
    public int tie;

    @SerializedName("times")
    public int times;

    /**
     * Null if the JSON holds no user object.
     */
    @SerializedName("user")
    public UserBase user;

    @SerializedName("winStreaks")
    public int winStreaks;

    @SerializedName("wins")
    public int wins;

    /**
     * Declared last, but Gson matches by key name, so its position among the fields does not
     * affect parsing.
     */
    @SerializedName("follow")
    public boolean follow;

    public int getLose() {
        return lose;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public int getTie() {
        return tie;
    }

    public int getTimes() {
        return times;
    }

    public UserBase getUser() {
        return user;
    }

    public int getWinStreaks() {
        return winStreaks;
    }

    public int getWins() {
        return wins;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setTie(int tie) {
        this.tie = tie;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public void setWinStreaks(int winStreaks) {
        this.winStreaks = winStreaks;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }
}
