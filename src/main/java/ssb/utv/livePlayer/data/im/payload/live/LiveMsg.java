/*
 * Reads just the integer style key from a message payload into a field with a getter and setter.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveMsg {
    @SerializedName("style")
    public int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
