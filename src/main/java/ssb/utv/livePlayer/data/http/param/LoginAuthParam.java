/*
 * Holds two strings that Gson serializes under the keys user_token and user_id.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LoginAuthParam {
    @SerializedName("user_token")
    public String user_token;
    @SerializedName("user_id")
    public String user_id;

    /**
     * The token comes first, then the user id.
     */
    public LoginAuthParam(String user_token, String user_id) {
        this.user_token = user_token;
        this.user_id = user_id;
    }
}
