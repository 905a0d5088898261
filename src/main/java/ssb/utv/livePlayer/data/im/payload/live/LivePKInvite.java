/*
 * Carries a PK invitation: an activity id, display text, a LiveUser under the key user, and a link
 * from the JSON key utvUrl. Gson fills the fields by their annotated keys; the methods are plain
 * accessors plus a toString that nests the user's own toString.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LivePKInvite {
    @SerializedName("pkId")
    public long pkId; // pk活动ID
    @SerializedName("text")
    public String text;
    @SerializedName("user")
    public LiveUser user;
    /**
     * Stored under the popo name though the JSON key is utvUrl; the accessors follow the field
     * name.
     */
    @SerializedName("utvUrl")
    public String popoUrl;

    public long getPkId() {
        return pkId;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public String getText() {
        return text;
    }

    public LiveUser getUser() {
        return user;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(LiveUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "LivePKInvite{" +
                "pkId=" + pkId +
                ", text='" + text + '\'' +
                ", user=" + user +
                ", popoUrl='" + popoUrl + '\'' +
                '}';
    }
}
