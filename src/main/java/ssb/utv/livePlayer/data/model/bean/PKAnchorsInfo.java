/*
 * Describes a PK session between two sides: its id and state, four long time values (invite,
 * accept, rush and win), and the two sides as PKMatch objects. Unlike PKAgoraInfo, the own side
 * here uses PKMatch rather than PKSelfInfo. toString joins all the fields and calls toString on
 * both nested sides.
 */
package ssb.utv.livePlayer.data.model.bean;

public class PKAnchorsInfo {

    /**
     * The time values are longs with no unit stated in this class. Each one is 0 when its key is
     * absent.
     */
    public long acceptTime;
    public long inviteTime;
    public long pkId;
    public long rushTime;
    public String state;
    public long winTime;
    public PKMatch match;
    public PKMatch self;

    public long getAcceptTime() {
        return acceptTime;
    }

    public long getInviteTime() {
        return inviteTime;
    }

    public PKMatch getMatch() {
        return match;
    }

    public long getPkId() {
        return pkId;
    }

    public long getRushTime() {
        return rushTime;
    }

    public PKMatch getSelf() {
        return self;
    }

    public String getState() {
        return state;
    }

    public long getWinTime() {
        return winTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setMatch(PKMatch match) {
        this.match = match;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setRushTime(long rushTime) {
        this.rushTime = rushTime;
    }

    public void setSelf(PKMatch self) {
        this.self = self;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWinTime(long winTime) {
        this.winTime = winTime;
    }

    @Override
    public String toString() {
        // A null match or self is printed as "null" by the string concatenation, so no exception
        // is thrown.
        return "PKAnchorsInfo{" +
                "acceptTime=" + acceptTime +
                ", inviteTime=" + inviteTime +
                ", pkId=" + pkId +
                ", rushTime=" + rushTime +
                ", state='" + state + '\'' +
                ", winTime=" + winTime +
                ", match=" + match +
                ", self=" + self +
                '}';
    }
}
