/*
 * Carries a single integer, richLevel, that Gson reads from the JSON key of the same name.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class ExpandJsonInfo {

    @SerializedName("richLevel")
    public int richLevel;

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }
}
