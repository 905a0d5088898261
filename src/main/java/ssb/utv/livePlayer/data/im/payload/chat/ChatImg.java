/*
 * Holds an image chat message that Gson binds from the imgUrl and textInList keys, with plain
 * getters and setters over the two fields.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatImg {
    @SerializedName("imgUrl")
    public String mUrl;
    @SerializedName("textInList")
    public String mTextInList;

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
