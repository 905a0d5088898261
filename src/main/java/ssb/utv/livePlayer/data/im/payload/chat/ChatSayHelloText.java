/*
 * Holds a greeting chat message that Gson binds from the url and text keys, with plain accessors
 * over the two fields.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatSayHelloText {
    @SerializedName("url")
    public String url;
    @SerializedName("text")
    public String mText;

    public String getText() {
        return mText;
    }

    public String getUrl() {
        return url;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
