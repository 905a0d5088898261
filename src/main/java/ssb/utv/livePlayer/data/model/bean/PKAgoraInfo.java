/*
 * Groups the state of one PK session: its id, a state string, a countdown, the matched side, the
 * own side, and channel tokens for Agora and Tencent Cloud. No field has @SerializedName. Under
 * Gson's default naming, each JSON key must therefore equal the field name exactly.
 */
package ssb.utv.livePlayer.data.model.bean;

public class PKAgoraInfo {

    public AgoraChannelToken agoraChannelToken;
    public int countdownSeconds;
    public PKMatch match;
    /**
     * The PK id is a long here, while PKInvite keeps it as a String.
     */
    public long pkId;
    public PKSelfInfo self;
    /**
     * The state is a free-form string. Nothing here checks it against a fixed set of values.
     */
    public String state;
    /**
     * Either token may be null if the server did not send it. Nothing in this class chooses
     * between the two.
     */
    public TencentCloudChannelToken tencentCloudChannelToken;

    public AgoraChannelToken getAgoraChannelToken() {
        return agoraChannelToken;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public PKMatch getMatch() {
        return match;
    }

    public long getPkId() {
        return pkId;
    }

    public PKSelfInfo getSelf() {
        return self;
    }

    public String getState() {
        return state;
    }

    public TencentCloudChannelToken getTencentCloudChannelToken() {
        return tencentCloudChannelToken;
    }

    public void setAgoraChannelToken(AgoraChannelToken agoraChannelToken) {
        this.agoraChannelToken = agoraChannelToken;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void setMatch(PKMatch match) {
        this.match = match;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setSelf(PKSelfInfo self) {
        this.self = self;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTencentCloudChannelToken(TencentCloudChannelToken tencentCloudChannelToken) {
        this.tencentCloudChannelToken = tencentCloudChannelToken;
    }
}
