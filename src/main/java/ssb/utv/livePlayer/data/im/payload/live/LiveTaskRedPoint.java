package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of TASK_RED_POINT: status 1 shows the task centre's red point.
 */
public class LiveTaskRedPoint {
    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }
}
