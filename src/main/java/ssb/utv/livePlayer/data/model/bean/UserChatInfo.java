/*
 * Gson target for a chat user's profile snapshot. The public fields are filled from the JSON keys
 * and read through getters, with no setters and no Parcel support.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserChatInfo {

    @SerializedName("head")
    public String head;
    @SerializedName("name")
    public String name;
    /**
     * black and beBlacked come from separate keys. When a key is missing, the primitive field
     * keeps its default of false.
     */
    @SerializedName("black")
    public boolean black;
    @SerializedName("follow")
    public boolean follow;
    @SerializedName("beBlacked")
    public boolean beBlacked;
    @SerializedName("gender")
    public String gender;
    @SerializedName("labelUrlList")
    public List<String> labelUrlList;
    @SerializedName("vipLevel")
    public String vipLevel;
    /**
     * The JSON key is "content", not "limitTip", so this annotation alone carries the mapping even
     * though the getter is named getLimitTip.
     */
    @SerializedName("content")
    public String limitTip;

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public List<String> getLabelUrlList() {
        return labelUrlList;
    }

    public String getLimitTip() {
        return limitTip;
    }

    public String getName() {
        return name;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isBeBlacked() {
        return beBlacked;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isFollow() {
        return follow;
    }
}
