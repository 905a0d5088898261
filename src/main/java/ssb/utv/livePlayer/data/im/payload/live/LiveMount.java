/*
 * Describes a car animation tied to a user: the user, an animation type id, the clip address from
 * the JSON key webpUrl, and the clip's width, height and length. Gson fills each public field from
 * the key in its annotation, and the remaining methods only read or write those fields.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveMount {

    @SerializedName("user")
    public LiveUser user;
    @SerializedName("carAnimationType")
    public String carAnimationType; // 豪车id
    /**
     * Field name differs from the JSON key webpUrl; renaming the field is harmless, but changing
     * the annotation breaks parsing.
     */
    @SerializedName("webpUrl")
    public String carAnimationUrl;  // 豪车Url
    @SerializedName("webpHeight")
    public int webpHeight;
    @SerializedName("webpWidth")
    public int webpWidth;
    /**
     * Length under the key webpMillis. Unlike the size fields it keeps the m prefix, so its
     * accessors are getWebpMillisecond and setWebpMillisecond.
     */
    @SerializedName("webpMillis")
    public int mWebpMillisecond;


    public String getCarAnimationType() {
        return carAnimationType;
    }

    public String getCarAnimationUrl() {
        return carAnimationUrl;
    }

    public LiveUser getUser() {
        return user;
    }

    public int getWebpHeight() {
        return webpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public int getWebpWidth() {
        return webpWidth;
    }

    public void setCarAnimationType(String carAnimationType) {
        this.carAnimationType = carAnimationType;
    }

    public void setCarAnimationUrl(String carAnimationUrl) {
        this.carAnimationUrl = carAnimationUrl;
    }

    public void setUser(LiveUser user) {
        this.user = user;
    }

    public void setWebpHeight(int webpHeight) {
        this.webpHeight = webpHeight;
    }

    public void setWebpMillisecond(int webpMillisecond) {
        mWebpMillisecond = webpMillisecond;
    }

    public void setWebpWidth(int webpWidth) {
        this.webpWidth = webpWidth;
    }

    @Override
    public String toString() {
        // Nests LiveUser.toString for the user, so the output includes that user's fields.
        return "LiveMount{" +
                "user=" + user +
                ", carAnimationType='" + carAnimationType + '\'' +
                ", carAnimationUrl='" + carAnimationUrl + '\'' +
                ", webpHeight=" + webpHeight +
                ", webpWidth=" + webpWidth +
                ", mWebpMillisecond=" + mWebpMillisecond +
                '}';
    }
}
