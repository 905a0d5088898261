/*
 * Holds an official notice shown in chat, which Gson binds from the button, imgUrl, text, title
 * and utvUrl keys into public fields. The accessors only return or replace those fields.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatOfficial {
    @SerializedName("button")
    public String button;
    @SerializedName("imgUrl")
    public String mImgUrl;
    @SerializedName("text")
    public String mText;
    @SerializedName("title")
    public String title;
    /**
     * The JSON key utvUrl lands in popoUrl, and getPopoUrl and setPopoUrl are the only accessors
     * for that value.
     */
    @SerializedName("utvUrl")
    public String popoUrl;

    public String getButton() {
        return button;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return title;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    public void setPopoUrl(String url) {
        this.popoUrl = url;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
