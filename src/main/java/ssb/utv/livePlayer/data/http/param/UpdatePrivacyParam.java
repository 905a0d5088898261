/*
 * Request body with one showLocation flag for Gson to write.
 */
package ssb.utv.livePlayer.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UpdatePrivacyParam {
    /**
     * The field is a boxed Boolean with no constructor, so it stays null until setShowLocation is
     * called.
     */
    @SerializedName("showLocation")
    public Boolean showLocation;

    public void setShowLocation(Boolean showLocation) {
        this.showLocation = showLocation;
    }
}
