/*
 * Holds one live-room chat line, made up of an icon URL, text and the sending LiveUser, as Gson
 * binds them. HtmlContentUtils.getChatActionHtml renders it.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveChat {
    @SerializedName("iconUrl")
    public String mIconUrl;
    @SerializedName("text")
    public String mText;
    @SerializedName("user")
    public LiveUser mUser;

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getText() {
        return mText;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setUser(LiveUser user) {
        this.mUser = user;
    }

    /**
     * Prints the text and the user but leaves out mIconUrl, so the output looks like
     * LiveChat{mText='hi', mUser=...}, and the user is printed through its own toString.
     */
    @Override
    public String toString() {
        return "LiveChat{" +
                "mText='" + mText + '\'' +
                ", mUser=" + mUser +
                '}';
    }
}
