/*
 * Holds one record of match results parsed by Gson: win, lose and tie counts, a win-streak count
 * and a long uuid, each mapped from the key in its annotation.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class Grade {
    @SerializedName("lose")
    public int lose;
    @SerializedName("tie")
    public int tie;
    @SerializedName("uuid")
    public long uuid;
    @SerializedName("winStreaks")
    public int winStreaks;
    @SerializedName("win")
    public int win;

    public int getLose() {
        return lose;
    }

    public int getTie() {
        return tie;
    }

    public long getUuid() {
        return uuid;
    }

    public int getWinStreaks() {
        return winStreaks;
    }

    /**
     * Named in the plural, but this getter reads, and setWins writes, the field bound to the JSON
     * key "win".
     */
    public int getWins() {
        return win;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public void setTie(int tie) {
        this.tie = tie;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setWinStreaks(int winStreaks) {
        this.winStreaks = winStreaks;
    }

    public void setWins(int win) {
        this.win = win;
    }
}
