package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of LIVE_GLAMOUR_UP: the anchor's new level.
 */
public class LiveLevel {
    @SerializedName("level")
    public int level;

    public int getLevel() {
        return level;
    }
}
