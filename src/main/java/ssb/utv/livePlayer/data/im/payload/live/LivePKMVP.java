/*
 * Holds the outcome data of a PK round: MVP text and MVP user, general text, a tie value, the
 * winner's short id and uid, and a give-up flag. No field carries @SerializedName, so Gson mapping
 * relies on the field names as written and on the naming policy of the Gson instance in use. All
 * members are plain accessors apart from toString.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import ssb.utv.livePlayer.data.model.bean.UserBase;

public class LivePKMVP {

    public String mvpText;
    public String text;
    /**
     * Kept as an int rather than a boolean; nothing here gives meaning to particular values.
     */
    public int tie;
    public long winShortId;
    public long winUid;
    public UserBase mvpUser;

    public String getMvpText() {
        return mvpText;
    }

    public UserBase getMvpUser() {
        return mvpUser;
    }

    public String getText() {
        return text;
    }

    public int getTie() {
        return tie;
    }

    public long getWinShortId() {
        return winShortId;
    }

    public long getWinUid() {
        return winUid;
    }

    public boolean isGiveUp() {
        return isGiveUp;
    }

    /**
     * Declared after its getter, which Java allows. Under name-based mapping the matching JSON key
     * is isGiveUp, while the accessors are isGiveUp and setGiveUp.
     */
    public boolean isGiveUp;

    public void setGiveUp(boolean giveUp) {
        isGiveUp = giveUp;
    }

    public void setMvpText(String mvpText) {
        this.mvpText = mvpText;
    }

    public void setMvpUser(UserBase mvpUser) {
        this.mvpUser = mvpUser;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTie(int tie) {
        this.tie = tie;
    }

    public void setWinShortId(long winShortId) {
        this.winShortId = winShortId;
    }

    public void setWinUid(long winUid) {
        this.winUid = winUid;
    }

    @Override
    public String toString() {
        return "LivePKMVP{" +
                "mvpText='" + mvpText + '\'' +
                ", text='" + text + '\'' +
                ", tie=" + tie +
                ", winShortId=" + winShortId +
                ", winUid=" + winUid +
                ", mvpUser=" + mvpUser +
                '}';
    }
}
