/*
 * Holds an anchorUid long and an int channel, serialized by Gson under keys of the same names.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class ShareSuccessParam {

    @SerializedName("anchorUid")
    public long anchorUid;
    @SerializedName("channel")
    public int channel;

    public ShareSuccessParam(long anchorUid, int channel) {
        this.anchorUid = anchorUid;
        this.channel = channel;
    }
}
