/*
 * Holds the description, icon URL and remark of a VIP offer tip. Gson reads each one from the JSON
 * key of the same name.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class OpenVipTipInfo {

    /**
     * description : 即将开通VIP，享受专属VIP权益
     * remark : 开通VIP后即可拥有一个豪华坐骑
     */
    @SerializedName("description")
    public String description;
    /**
     * Any of the three strings is null when its key is missing. The getters return null unchanged.
     */
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("remark")
    public String remark;

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
