/*
 * Holds a user profile for PK features as Gson reads it. It covers ids, display names, head and
 * headwear image URLs, label image URLs, and VIP and wealth levels, each behind a plain getter and
 * setter.
 */
package ssb.utv.livePlayer.data.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PKUser {

    @SerializedName("auspiciousNum")
    public long auspiciousNum;

    @SerializedName("beautyName")
    public String beautyName;

    @SerializedName("head")
    public String head;

    /**
     * The JSON key is headboxUrl while the field and its accessors say headwearUrl. Renaming the
     * field or accessors changes nothing for parsing, but the annotation value must stay
     * headboxUrl for this value to be filled.
     */
    @SerializedName("headboxUrl")
    public String headwearUrl;

    /**
     * The getter returns and the setter stores the same list reference, so a caller that changes
     * the returned list changes this object too. The list is null when the key is absent.
     */
    @SerializedName("labelUrlList")
    public List<String> labelUrlList;

    @SerializedName("name")
    public String name;

    /**
     * shortId and uid are separate long ids, and each defaults to 0 when its key is missing.
     */
    @SerializedName("shortId")
    public long shortId;

    @SerializedName("uid")
    public long uid;

    /**
     * vipLevel is text while wealthLevel is an int, so comparing the two levels needs parsing
     * first.
     */
    @SerializedName("vipLevel")
    public String vipLevel;

    @SerializedName("wealthLevel")
    public int wealthLevel;

    public long getAuspiciousNum() {
        return auspiciousNum;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public String getHead() {
        return head;
    }

    public String getHeadwearUrl() {
        return headwearUrl;
    }

    public List<String> getLabelUrlList() {
        return labelUrlList;
    }

    public String getName() {
        return name;
    }

    public long getShortId() {
        return shortId;
    }

    public long getUid() {
        return uid;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setAuspiciousNum(long auspiciousNum) {
        this.auspiciousNum = auspiciousNum;
    }

    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeadwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    public void setLabelUrlList(List<String> labelUrlList) {
        this.labelUrlList = labelUrlList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortId(long shortId) {
        this.shortId = shortId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
