/*
 * Holds one product's details as parsed from JSON. Gson binds each public field to the key named
 * in its @SerializedName annotation, so a field can be renamed freely but the key string must keep
 * matching the incoming JSON. The class only stores values: getters and setters read and write the
 * same public fields with no checks, and toString builds a debug dump. Keys absent from the JSON
 * leave numeric fields at zero and the strings and lists at null.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetail {
    /**
     * Like the other two List<String> fields, this is null when its key is missing from the JSON,
     * so callers must check it before iterating.
     */
    @SerializedName("carouselImgs")
    public List<String> carouselImgs;
    @SerializedName("contentImgs")
    public List<String> contentImgs;
    @SerializedName("coverUrl")
    public String coverUrl;
    /**
     * Kept as a raw int. No values are defined or checked here, so any integer in the JSON is
     * accepted as it is.
     */
    @SerializedName("discountFlag")
    public int discountFlag;
    /**
     * The price fields are doubles, so a value such as 0.1 is held as a binary approximation, and
     * sums or equality tests on prices carry floating-point error.
     */
    @SerializedName("discountPrice")
    public double discountPrice;
    /**
     * A long, so identifiers above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    @SerializedName("goodsId")
    public long goodsId;
    @SerializedName("indemnityLabels")
    public List<String> indemnityLabels;
    @SerializedName("maxPrice")
    public double maxPrice;
    @SerializedName("minPrice")
    public double minPrice;
    @SerializedName("name")
    public String name;
    @SerializedName("postPrice")
    public double postPrice;
    @SerializedName("primaryPrice")
    public double primaryPrice;
    @SerializedName("propertyIdStr")
    public String propertyIdStr;
    @SerializedName("propertySpecStr")
    public String propertySpecStr;
    /**
     * Unlike the other price fields, this one is a String. It keeps the text exactly as sent and
     * must be parsed before it can be used in arithmetic.
     */
    @SerializedName("salesPrice")
    public String salesPrice;
    @SerializedName("salesVolume")
    public int salesVolume;
    @SerializedName("skuCode")
    public String skuCode;
    @SerializedName("stone")
    public int stone;

    /**
     * Getters return the stored references directly, so a caller that changes a returned list also
     * changes this object's state.
     */
    public List<String> getCarouselImgs() {
        return carouselImgs;
    }

    public List<String> getContentImgs() {
        return contentImgs;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDiscountFlag() {
        return discountFlag;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public List<String> getIndemnityLabels() {
        return indemnityLabels;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public double getPostPrice() {
        return postPrice;
    }

    public double getPrimaryPrice() {
        return primaryPrice;
    }

    public String getPropertyIdStr() {
        return propertyIdStr;
    }

    public String getPropertySpecStr() {
        return propertySpecStr;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public int getStone() {
        return stone;
    }

    /**
     * Setters store the given reference or value as it is, with no copy and no null or range
     * check.
     */
    public void setCarouselImgs(List<String> carouselImgs) {
        this.carouselImgs = carouselImgs;
    }

    public void setContentImgs(List<String> contentImgs) {
        this.contentImgs = contentImgs;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDiscountFlag(int discountFlag) {
        this.discountFlag = discountFlag;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setIndemnityLabels(List<String> indemnityLabels) {
        this.indemnityLabels = indemnityLabels;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostPrice(double postPrice) {
        this.postPrice = postPrice;
    }

    public void setPrimaryPrice(double primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public void setPropertyIdStr(String propertyIdStr) {
        this.propertyIdStr = propertyIdStr;
    }

    public void setPropertySpecStr(String propertySpecStr) {
        this.propertySpecStr = propertySpecStr;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setStone(int stone) {
        this.stone = stone;
    }

    @Override
    public String toString() {
        // Prints the scalar fields first and the three lists last, which is not the declaration
        // order. Lists print through their own toString, and nulls print as "null".
        return "GoodsDetail{" +
                "coverUrl='" + coverUrl + '\'' +
                ", discountFlag=" + discountFlag +
                ", discountPrice=" + discountPrice +
                ", goodsId=" + goodsId +
                ", maxPrice=" + maxPrice +
                ", minPrice=" + minPrice +
                ", name='" + name + '\'' +
                ", postPrice=" + postPrice +
                ", primaryPrice=" + primaryPrice +
                ", propertyIdStr='" + propertyIdStr + '\'' +
                ", propertySpecStr='" + propertySpecStr + '\'' +
                ", salesPrice='" + salesPrice + '\'' +
                ", salesVolume=" + salesVolume +
                ", skuCode='" + skuCode + '\'' +
                ", stone=" + stone +
                ", carouselImgs=" + carouselImgs +
                ", contentImgs=" + contentImgs +
                ", indemnityLabels=" + indemnityLabels +
                '}';
    }
}
