/*
 * Carries the result of a login as read by Gson: the avatar from key "head", the full user,
 * messaging settings, the token, the register token, the name and the gender. The getters and
 * setters only read and write the public fields.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {
    @SerializedName("head")
    public String mAvatar;
    /**
     * Nested objects stay null when the key is absent.
     */
    @SerializedName("fullUser")
    public UserFull mFullUser;
    @SerializedName("messaging")
    public IMSettings mIMSettings;
    /**
     * Strings are returned exactly as parsed: null if the key was missing, with no trimming or
     * defaulting.
     */
    @SerializedName("token")
    public String mToken;
    //校检码
    @SerializedName("registerToken")
    public String mRegisterToken;
    @SerializedName("name")
    public String mUserName;
    /**
     * The gender is kept as the raw string sent by the server, with no mapping to a fixed set of
     * values.
     */
    @SerializedName("gender")
    public String gender;

    public String getAvatar() {
        return mAvatar;
    }

    public UserFull getFullUser() {
        return mFullUser;
    }

    public IMSettings getIMSettings() {
        return mIMSettings;
    }

    public String getToken() {
        return mToken;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setFullUser(UserFull fullUser) {
        this.mFullUser = fullUser;
    }

    /**
     * The parameter shares its name with the IMSettings type. The assignment still reaches the
     * field because it goes through this.mIMSettings.
     */
    public void setIMSettings(IMSettings IMSettings) {
        this.mIMSettings = IMSettings;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setRegisterToken(String registerToken) {
        this.mRegisterToken = registerToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
