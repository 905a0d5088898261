/*
 * Describes a live-room vehicle entrance effect that Gson fills from JSON: animation size and
 * duration, the entering user, text, an animation URL and a background.
 * HtmlContentUtils.getCarHtml reads getUser().getName() from this object to build the entrance
 * line, so the user must not be null when that method is called.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveCar {


    /**
     * The JSON keys height and width fill mWebpHeight and mWebpWidth, and webpMillis fills
     * mWebpMillisecond. All three are ints that stay 0 when their keys are absent.
     */
    @SerializedName("height")
    public int mWebpHeight;
    @SerializedName("width")
    public int mWebpWidth;
    @SerializedName("webpMillis")
    public int mWebpMillisecond;
    @SerializedName("user")
    public LiveUser mUser;
    @SerializedName("text")
    public String mText;
    @SerializedName("webpUrl")
    public String mWebpUrl;
    /**
     * background has a getter but no setter, so only Gson or a direct field write can set it.
     */
    @SerializedName("background")
    public String background;

    public String getBackground() {
        return background;
    }

    public String getText() {
        return mText;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public int getWebpHeight() {
        return mWebpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public String getWebpUrl() {
        return mWebpUrl;
    }

    public int getWebpWidth() {
        return mWebpWidth;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setUser(LiveUser user) {
        this.mUser = user;
    }

    public void setWebpHeight(int webpHeight) {
        this.mWebpHeight = webpHeight;
    }

    public void setWebpMillisecond(int webpMillisecond) {
        this.mWebpMillisecond = webpMillisecond;
    }

    public void setWebpUrl(String webpUrl) {
        this.mWebpUrl = webpUrl;
    }

    public void setWebpWidth(int webpWidth) {
        this.mWebpWidth = webpWidth;
    }
}
