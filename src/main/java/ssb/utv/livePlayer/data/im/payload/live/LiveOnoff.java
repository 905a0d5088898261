/*
 * Maps the boolean JSON key onoff to mOn; a missing key leaves it false, Java's default.
 */
package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveOnoff {

    @SerializedName("onoff")
    public boolean mOn;


    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        mOn = on;
    }

}
