/*
 * Holds a client id that Gson fills from the JSON key clientId, with plain accessors.
 */
package ssb.utv.livePlayer.data.im.payload;

import com.google.gson.annotations.SerializedName;

public class Kick {
	@SerializedName("clientId")
	public String mClientId;
	
	public String getClientId() {
		return mClientId;
	}

	public void setClientId(String clientId) {
		this.mClientId = clientId;
	}
}
