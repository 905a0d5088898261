/*
 * Describes an incoming PK invitation: when it was sent, the PK id as a long, and the inviting
 * user. Gson reads all three from the annotated keys.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class PKInviteInfo {

    @SerializedName("inviteTime")
    public long inviteTime;
    @SerializedName("pkId")
    public long pkId;
    @SerializedName("inviteUser")
    public PKInviteUser inviteUser;

    public long getInviteTime() {
        return inviteTime;
    }

    /**
     * The accessor is named getPKInviteUser, but it reads the inviteUser field, which comes from
     * the JSON key "inviteUser".
     */
    public PKInviteUser getPKInviteUser() {
        return inviteUser;
    }

    public long getPkId() {
        return pkId;
    }

    public void setInviteTime(long inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setPKInviteUser(PKInviteUser inviteUser) {
        this.inviteUser = inviteUser;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }
}
