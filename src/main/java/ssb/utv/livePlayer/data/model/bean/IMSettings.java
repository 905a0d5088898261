/*
 * Holds four strings parsed by Gson from the keys in their annotations, plus a long id. Plain
 * getters and setters work on the m-prefixed fields with no checks.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class IMSettings {
    @SerializedName("clientId")
    public String mClientId;
    /**
     * This field has no annotation. Under Gson's default naming it binds only to a JSON key
     * spelled exactly mId; otherwise it stays zero until setId is called.
     */
    public long mId;
    @SerializedName("serverUrl")
    public String mServerUrl;
    @SerializedName("username")
    public String mUsername;
    @SerializedName("pwd")
    public String mPwd;

    public String getClientId() {
        return mClientId;
    }

    public long getId() {
        return mId;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
