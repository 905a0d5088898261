/*
 * Holds a barrage message in the live room: the sending user, the text and a URL that Gson binds
 * from the utvUrl key into popoUrl.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveChatBarrage {
    @SerializedName("user")
    public LiveUser mUser;
    @SerializedName("text")
    public String mText;
    @SerializedName("utvUrl")
    public String popoUrl;

    public String getPopoUrl() {
        return popoUrl;
    }

    public String getText() {
        return mText;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setUser(LiveUser user) {
        this.mUser = user;
    }
}
