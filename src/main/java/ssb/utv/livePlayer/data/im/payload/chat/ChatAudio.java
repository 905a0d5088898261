/*
 * Holds an audio chat message that Gson binds from the JSON keys audioUrl, seconds and textInList
 * into public fields, which the getters and setters read and replace with no checks.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatAudio {
    @SerializedName("audioUrl")
    public String mUrl;
    @SerializedName("seconds")
    public long mSeconds;
    @SerializedName("textInList")
    public String mTextInList;

    public long getSeconds() {
        return mSeconds;
    }

    public String getTextInList() {
        return mTextInList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSeconds(long seconds) {
        this.mSeconds = seconds;
    }

    public void setTextInList(String textInList) {
        this.mTextInList = textInList;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
