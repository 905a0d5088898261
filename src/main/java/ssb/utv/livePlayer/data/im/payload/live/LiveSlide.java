/*
 * Holds a background value, display text and a link read from the JSON key utvUrl. Gson maps each
 * field, and getters and setters follow the field names, with getText and setText wrapping mText.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveSlide {

    @SerializedName("background")
    public String background;
    @SerializedName("text")
    public String mText;
    @SerializedName("utvUrl")
    public String popoUrl;

    public String getBackground() {
        return background;
    }

    public String getPopoUrl() {
        return popoUrl;
    }

    public String getText() {
        return mText;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setPopoUrl(String popoUrl) {
        this.popoUrl = popoUrl;
    }

    public void setText(String text) {
        mText = text;
    }

}
