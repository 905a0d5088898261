/*
 * Wraps a single int that Gson serializes under the key userType.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveResourceParam {

    @SerializedName("userType")
    public int userType;

    public LiveResourceParam(int userType) {
        this.userType = userType;
    }
}
