/*
 * Describes a matched PK entry as Gson reads it. It carries the same user and int tallies as
 * PKInviteUser plus a follow flag, with plain accessors over the public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKMatch {

    /**
     * Uses the boolean accessor pair isFollow and setFollow; a missing key leaves the flag false.
     */
    @SerializedName("follow")
    public boolean follow;

    @SerializedName("lose")
    public int lose;

    @SerializedName("tie")
    public int tie;

    @SerializedName("times")
    public int times;

    /**
     * Null when the JSON carries no user object, so callers must check it before reading the
     * nested user.
     */
    @SerializedName("user")
    public UserBase user;

    @SerializedName("winStreaks")
    public int winStreaks;

    @SerializedName("wins")
    public int wins;

    public int getLose() {
        return lose;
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
