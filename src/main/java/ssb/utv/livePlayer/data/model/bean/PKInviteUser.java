/*
 * Holds a user and their PK record tallies as Gson reads them, each from the key named in its
 * @SerializedName, with getters and setters over the public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKInviteUser {

    /**
     * Tallies are ints, so a key missing from the JSON leaves the value at 0 rather than null.
     */
    @SerializedName("lose")
    public int lose;

    @SerializedName("tie")
    public int tie;

    @SerializedName("times")
    public int times;

    /**
     * The only reference field here; it is null when the JSON has no user key.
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
