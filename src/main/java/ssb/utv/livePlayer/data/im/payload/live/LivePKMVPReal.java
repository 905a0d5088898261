/*
 * Holds just a text and a UserBase. Without @SerializedName, JSON keys map by the field names text
 * and user, where LivePKMVP names its user field mvpUser.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import ssb.utv.livePlayer.data.model.bean.UserBase;

public class LivePKMVPReal {

    public String text;

    public UserBase user;

    public String getText() {
        return text;
    }

    public UserBase getUser() {
        return user;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "LivePKMVP{" +
                "text='" + text + '\'' +
                ", mvpUser=" + user +
                '}';
    }
}
