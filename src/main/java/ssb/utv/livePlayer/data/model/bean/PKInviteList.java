/*
 * Holds one entry of a PK invite record as Gson reads it through the @SerializedName keys. It
 * pairs a nested user with lose, tie, times, winStreaks and wins tallies and a state description,
 * all behind plain getters and setters.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKInviteList {

    /**
     * Every tally here is a String, unlike the int tallies of PKInviteUser, so a caller must parse
     * it before any arithmetic. A key absent from the JSON leaves its field null.
     */
    @SerializedName("lose")
    public String lose;

    @SerializedName("stateDesc")
    public String stateDesc;

    @SerializedName("tie")
    public String tie;

    @SerializedName("times")
    public String times;

    /**
     * Nested user object that stays null when the JSON has no user key; toString then prints
     * user=null.
     */
    @SerializedName("user")
    public UserBase user;

    @SerializedName("winStreaks")
    public String winStreaks;

    @SerializedName("wins")
    public String wins;

    public String getLose() {
        return lose;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getTie() {
        return tie;
    }

    public String getTimes() {
        return times;
    }

    public UserBase getUser() {
        return user;
    }

    public String getWinStreaks() {
        return winStreaks;
    }

    public String getWins() {
        return wins;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setTie(String tie) {
        this.tie = tie;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public void setWinStreaks(String winStreaks) {
        this.winStreaks = winStreaks;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    @Override
    public String toString() {
        // Builds a debug string of all seven fields, single-quoting the String fields and
        // appending user through its own toString.
        return "PKInviteList{" +
                "lose='" + lose + '\'' +
                ", stateDesc='" + stateDesc + '\'' +
                ", tie='" + tie + '\'' +
                ", times='" + times + '\'' +
                ", user=" + user +
                ", winStreaks='" + winStreaks + '\'' +
                ", wins='" + wins + '\'' +
                '}';
    }
}
