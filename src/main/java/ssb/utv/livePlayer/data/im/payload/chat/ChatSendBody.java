/*
 * Builds the body of an outgoing chat message: callers set the text and any audio, image or video
 * URL, and then toString turns the object into JSON.
 */
package ssb.utv.livePlayer.data.im.payload.chat;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ChatSendBody {
    @SerializedName("body")
    public String mBody;

    @SerializedName("audioUrl")
    public String mAudioUrl;

    @SerializedName("imageUrl")
    public String mImageUrl;

    @SerializedName("videoUrl")
    public String mVideoUrl;

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public String getBody() {
        return mBody;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }


    public void setAudioUrl(String audioUrl) {
        this.mAudioUrl = audioUrl;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    /**
     * Creates a new Gson each time and serialises the four annotated fields under their JSON keys.
     * Gson's default leaves out null fields, so setting only the body to "hi" gives {"body":"hi"}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
