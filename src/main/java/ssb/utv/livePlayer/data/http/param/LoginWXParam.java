/*
 * Wraps one string, and Gson writes the field mCode under the JSON key code.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LoginWXParam {

    @SerializedName("code")
    public String mCode;

    public LoginWXParam(String code) {
        mCode = code;
    }
}
