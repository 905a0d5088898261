/*
 * Groups gifts under one column, holding the column id and name and a list of Gift objects that
 * Gson fills from the giftList key.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftColumnList {
    @SerializedName("columnId")
    public long columnId;
    @SerializedName("columnName")
    public String columnName;
    @SerializedName("giftList")
    public List<Gift> giftList;

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns the giftList field even though the getter is named getGift; setGiftList writes the
     * same field.
     */
    public List<Gift> getGift() {
        return giftList;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }
}
