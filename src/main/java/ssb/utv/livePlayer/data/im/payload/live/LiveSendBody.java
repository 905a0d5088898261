package ssb.utv.livePlayer.data.im.payload.live;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A text the viewer says in the live room, published on the room's pub topic as JSON.
 */
public class LiveSendBody {
    @SerializedName("text")
    public String mText;

    public LiveSendBody(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
