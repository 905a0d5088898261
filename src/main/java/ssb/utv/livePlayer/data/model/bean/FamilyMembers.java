/*
 * Pairs a guild name with its list of Anchor entries, both filled by Gson from JSON and exposed
 * through plain accessors.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyMembers {
    @SerializedName("anchorList")
    public List<Anchor> anchorList;
    @SerializedName("guildName")
    public String guildName;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public String getGuildName() {
        return guildName;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAnchorList.
     */
    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }
}
