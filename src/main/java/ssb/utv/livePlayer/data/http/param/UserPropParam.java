/*
 * Request body of an int limit, an int offset and a sceneType string. The constructor sets all
 * three, and Gson writes each one under the key of the same name.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UserPropParam {
    @SerializedName("limit")
    public int limit;
    @SerializedName("offset")
    public int offset;
    @SerializedName("sceneType")
    public String sceneType;

    public UserPropParam(int limit, int offset, String sceneType) {
        this.limit = limit;
        this.offset = offset;
        this.sceneType = sceneType;
    }
}
