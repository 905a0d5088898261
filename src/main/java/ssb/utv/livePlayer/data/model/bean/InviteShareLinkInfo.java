/*
 * Holds four share strings (image, link, title and body text), each bound by Gson to the short key
 * in its annotation.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class InviteShareLinkInfo {
    /**
     * The JSON keys lack the share prefix. A field can therefore be renamed without affecting
     * parsing, but each key must still match the incoming JSON.
     */
    @SerializedName("img")
    public String shareImg;
    @SerializedName("link")
    public String shareLink;
    @SerializedName("title")
    public String shareTitle;
    @SerializedName("content")
    public String shareContent;

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
