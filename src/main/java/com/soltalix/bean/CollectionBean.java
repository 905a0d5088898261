/*
 * Model of one collected item, saved through LitePal by extending LitePalSupport and Serializable
 * so it can be passed as a whole object. Most string fields start as empty strings, so their
 * getters return "" rather than null until a setter stores null. The exceptions are coverImage,
 * which has no initial value, and bSel, a boxed selection flag. getCoverImg merges the two cover
 * fields into one value with a fixed fallback.
 */
package com.soltalix.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CollectionBean extends LitePalSupport implements Serializable {

    private String assetFrom = "";
    private String collectId = "";
    private String collectName = "";
    private String tagBackgroundColor = "";
    private String assetKeywords = "";
    private String tagText = "";
    private String collectImg = "";
    private String assetType = "";
    private String layout = "";
    private String layout2 = "";
    /**
     * Unlike HistoryBean, the item count is kept as a String and is never parsed here.
     */
    private String itemNum = "";
    private String score = "";
    private String collectType = "";
    private String layoutUrl = "";


    private String localz = "";//本地标记
    private String tagTextColor = "";
    private String tagImage = "";
    private String categoryId = "";
    private String categoryName = "";
    private String coverImg = "";
    /**
     * The time is stored as text as given; nothing here checks or converts its format.
     */
    private String collectTime = "";
    /**
     * Boxed Boolean starting at false; setbSel(null) would make getbSel return null, so unboxing
     * callers should expect that.
     */
    private Boolean bSel = false;
    /**
     * Left null by default, unlike the other strings, so getCoverImage can return null.
     */
    private String coverImage;

    public CollectionBean() {
    }

    public String getAssetFrom() {
        return assetFrom;
    }

    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public void setTagBackgroundColor(String tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }

    public String getAssetKeywords() {
        return assetKeywords;
    }

    public void setAssetKeywords(String assetKeywords) {
        this.assetKeywords = assetKeywords;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getCollectImg() {
        return collectImg;
    }

    public void setCollectImg(String collectImg) {
        this.collectImg = collectImg;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getLayout2() {
        return layout2;
    }

    public void setLayout2(String layout2) {
        this.layout2 = layout2;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getLayoutUrl() {
        return layoutUrl;
    }

    public void setLayoutUrl(String layoutUrl) {
        this.layoutUrl = layoutUrl;
    }

    public String getLocalz() {
        return localz;
    }

    public void setLocalz(String localz) {
        this.localz = localz;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Picks the first non-empty cover: coverImg, then coverImage, then the literal "www".
     * TextUtils.isEmpty treats null and "" alike, so coverImg "" with coverImage "a.png" gives
     * "a.png", and both empty gives "www". The method never returns null.
     */
    public String getCoverImg() {
        if (!TextUtils.isEmpty(coverImg)) {
            return coverImg;
        }
        if (!TextUtils.isEmpty(coverImage)) {
            return coverImage;
        }
        return "www";
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Returns the raw field with no fallback, unlike getCoverImg.
     */
    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public Boolean getbSel() {
        return bSel;
    }

    public void setbSel(Boolean bSel) {
        this.bSel = bSel;
    }
}
