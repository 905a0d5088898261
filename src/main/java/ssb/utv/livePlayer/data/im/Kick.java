/*
 * Gson holder for the clientId key of a kick notice.
 */
package ssb.utv.livePlayer.data.im;

import com.google.gson.annotations.SerializedName;

public class Kick {

    @SerializedName("clientId")
    public String mClientId;

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }
}
