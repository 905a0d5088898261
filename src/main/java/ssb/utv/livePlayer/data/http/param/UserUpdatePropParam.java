/*
 * Request body of an int sceneCode, a sceneType string and a boolean using flag. The constructor
 * sets all three, and each goes out under the JSON key of the same name.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePropParam {
    @SerializedName("sceneCode")
    public int sceneCode;
    @SerializedName("sceneType")
    public String sceneType;
    @SerializedName("using")
    public boolean using;

    public UserUpdatePropParam(int sceneCode, String sceneType, boolean using) {
        this.sceneCode = sceneCode;
        this.sceneType = sceneType;
        this.using = using;
    }
}
