/*
 * Holds one exchange option, with gold filled from the "jewel" key and glamour from "score". gold
 * is a long but setGold takes an int, so values set through it stay within int range.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class ExchangeItemInfo {
    @SerializedName("catalogCode")
    public String catalogCode;
    @SerializedName("jewel")
    public long gold;
    @SerializedName("score")
    public int glamour;

    public String getCatalogCode() {
        return catalogCode;
    }

    public int getGlamour() {
        return glamour;
    }

    public long getGold() {
        return gold;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
