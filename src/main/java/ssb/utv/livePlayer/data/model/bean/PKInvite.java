/*
 * Holds a PK invitation response: a channel token, a countdown, the matched side, the own side, an
 * id and a state. Gson reads it from the annotated keys.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKInvite {
    /**
     * countdownSeconds : 90
     * pkId : 464478988456992768
     * state : WAITING_FOR_MATCHING_COMFIRMATION
     */
    @SerializedName("agoraChannelToken")
    public AgoraChannelToken agoraChannelToken;

    /**
     * The countdown is an int. It is 0 when the key is absent.
     */
    @SerializedName("countdownSeconds")
    public int countdownSeconds;
    @SerializedName("match")
    public PKMatch match;
    /**
     * The id is a String here, unlike the long used in PKAgoraInfo and PKInviteInfo. Gson's String
     * reading accepts a JSON number as well and keeps its digits as text.
     */
    @SerializedName("pkId")
    public String pkId;
    @SerializedName("self")
    public PKSelfInfo self;
    /**
     * The state is stored as raw text and not validated.
     */
    @SerializedName("state")
    public String state;

    public AgoraChannelToken getAgoraChannelToken() {
        return agoraChannelToken;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public PKMatch getMatch() {
        return match;
    }

    public String getPkId() {
        return pkId;
    }

    public PKSelfInfo getSelf() {
        return self;
    }

    public String getState() {
        return state;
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

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setSelf(PKSelfInfo self) {
        this.self = self;
    }

    public void setState(String state) {
        this.state = state;
    }
}
