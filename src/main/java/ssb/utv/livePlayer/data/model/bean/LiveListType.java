/*
 * A selectable list category, built either by the three-argument constructor or from JSON by Gson.
 * Each entry pairs a type string with a catalogId and a selection flag that callers flip through
 * setSelected.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class LiveListType {
    /**
     * 类型
     */
    @SerializedName("type")
    public String type;
    /**
     * 是否被选择
     */
    @SerializedName("isSelected")
    public boolean isSelected = false;
    /**
     * catalogId
     */
    @SerializedName("catalogId")
    public long catalogId;

    /**
     * This is the only constructor, so Gson creates instances without calling it or running field
     * initializers. A JSON body without isSelected still gives false, because that is the default
     * of boolean.
     */
    public LiveListType(String type, boolean isSelected, long catalogId) {
        this.type = type;
        this.isSelected = isSelected;
        this.catalogId = catalogId;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
