/*
 * Describes one gift entry in a column as Gson reads it from JSON. It has the same fields and keys
 * as Gift for banner, description, effect type, gid, icon, label URL, name, price, price unit and
 * the webp animation values. It has no bid, count, bursts, label, vipLabel or type, and it is not
 * Parcelable, so it cannot be put into an Intent or Bundle as is.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

public class GiftColumn {


    /**
     * Nested LiveBanner object, left null when the JSON has no banner key.
     */
    @SerializedName("banner")
    public LiveBanner banner;

    @SerializedName("description")
    public String description;
    /**
     * An integer code taken straight from JSON; nothing here interprets its values.
     */
    @SerializedName("effectType")
    public int effectType;
    /**
     * A long id, unlike the int price, so large ids fit without overflow.
     */
    @SerializedName("gid")
    public long gid;
    @SerializedName("iconUrl")
    public String iconUrl;
    /**
     * A separate URL from iconUrl, both kept as raw strings from JSON.
     */
    @SerializedName("labelUrl")
    public String labelUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public int price;
    @SerializedName("priceUnit")
    public String priceUnit;
    /**
     * Height, millis, URL and width of the webp animation come as four separate keys; an absent
     * key leaves an int at 0 and the URL null.
     */
    @SerializedName("webpHeight")
    public int webpHeight;
    @SerializedName("webpMillis")
    public int webpMillis;
    @SerializedName("webpUrl")
    public String webpUrl;
    @SerializedName("webpWidth")
    public int webpWidth;


    public LiveBanner getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public int getEffectType() {
        return effectType;
    }

    public long getGid() {
        return gid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getWebpHeight() {
        return webpHeight;
    }

    public int getWebpMillis() {
        return webpMillis;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public int getWebpWidth() {
        return webpWidth;
    }

    public void setBanner(LiveBanner banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setWebpHeight(int webpHeight) {
        this.webpHeight = webpHeight;
    }

    public void setWebpMillis(int webpMillis) {
        this.webpMillis = webpMillis;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public void setWebpWidth(int webpWidth) {
        this.webpWidth = webpWidth;
    }
}
