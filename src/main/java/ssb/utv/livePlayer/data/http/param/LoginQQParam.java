/*
 * Holds two strings, and Gson writes accessToken under the key access_token and mInviteRedpackCode
 * under inviteRedpackCode.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LoginQQParam {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("inviteRedpackCode")
    public String mInviteRedpackCode;

    /**
     * Arguments follow field order; either may be null.
     */
    public LoginQQParam(String accessToken, String inviteRedpackCode) {
        this.accessToken = accessToken;
        this.mInviteRedpackCode = inviteRedpackCode;
    }
}
