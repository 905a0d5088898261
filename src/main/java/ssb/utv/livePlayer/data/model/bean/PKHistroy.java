/*
 * Records one past PK: both users, both scores, the winner's uid, the time, a give-up flag for
 * each side and a general isGiveup flag. Gson fills it through the annotated keys, and the getters
 * and setters pass values through unchanged.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKHistroy {

    @SerializedName("match")
    public UserBase match;
    @SerializedName("matchScore")
    public long matchScore;
    @SerializedName("matchGiveup")
    public boolean matchGiveup;
    /**
     * The time is held as a String. Callers must parse it themselves if they need a number.
     */
    @SerializedName("pkTime")
    public String pkTime;      //PK时间，时间戳
    @SerializedName("self")
    public UserBase self;
    @SerializedName("selfGiveup")
    public boolean selfGiveup;
    @SerializedName("selfScore")
    public long selfScore;
    /**
     * The winner's uid is 0 when the key is missing, the same as an unset long.
     */
    @SerializedName("winUid")
    public long winUid;
    /**
     * This flag is read from its own key, "isGiveup". Nothing here derives it from matchGiveup or
     * selfGiveup.
     */
    @SerializedName("isGiveup")
    public boolean isGiveup;



    public UserBase getMatch() {
        return match;
    }

    public long getMatchScore() {
        return matchScore;
    }

    public String getPkTime() {
        return pkTime;
    }

    public UserBase getSelf() {
        return self;
    }

    public long getSelfScore() {
        return selfScore;
    }

    public long getWinUid() {
        return winUid;
    }

    public boolean isGiveup() {
        return isGiveup;
    }

    public boolean isMatchGiveup() {
        return matchGiveup;
    }

    public boolean isSelfGiveup() {
        return selfGiveup;
    }

    /**
     * This setter writes the isGiveup field despite its shorter name.
     */
    public void setGiveup(boolean giveup) {
        isGiveup = giveup;
    }

    public void setMatch(UserBase match) {
        this.match = match;
    }

    public void setMatchGiveup(boolean matchGiveup) {
        this.matchGiveup = matchGiveup;
    }

    public void setMatchScore(long matchScore) {
        this.matchScore = matchScore;
    }

    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
    }

    public void setSelf(UserBase self) {
        this.self = self;
    }

    public void setSelfGiveup(boolean selfGiveup) {
        this.selfGiveup = selfGiveup;
    }

    public void setSelfScore(long selfScore) {
        this.selfScore = selfScore;
    }

    public void setWinUid(long winUid) {
        this.winUid = winUid;
    }
}
