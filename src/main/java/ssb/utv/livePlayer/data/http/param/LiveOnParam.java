/*
 * Holds three strings, coverUrl, streamName and title, under JSON keys of the same names. It has
 * only the default constructor, so callers fill it through the setters or the public fields, and
 * any value not set stays null.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveOnParam {

    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("streamName")
    public String streamName;
    @SerializedName("title")
    public String title;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
