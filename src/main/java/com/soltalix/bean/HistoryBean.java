/*
 * Model of one viewing-history entry, saved through LitePal by extending LitePalSupport and
 * Serializable so it can be passed as a whole object. Most string fields start as "", while the
 * four int counters (episode, item number, item length and watch time) start at 0. bSel is a boxed
 * selection flag, and coverImage is left null. getCoverImg merges coverImg and coverImage with a
 * fixed fallback, in the same way as CollectionBean.
 */
package com.soltalix.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HistoryBean extends LitePalSupport implements Serializable {
    private String historyImg = "";
    private String historyName = "";
    private String assetKeywords = "";
    private String tagText = "";
    private String categoryName = "";
    private String score = "";
    private String itemName = "";
    private String itemImg = "";
    private String historyType = "";
    private String historyId = "";
    private String tagImage = "";
    private String assetFrom = "";
    private String tagBackgroundColor = "";
    private String assetType = "";
    /**
     * Kept as given; this class does not check or build the play URL.
     */
    private String playurl = "";
    private String layout = "";
    private String layout2 = "";
    private String itemId = "";
    private String layoutUrl = "";
    /**
     * The time is stored as text as given and is never parsed here.
     */
    private String historyTime = "";
    private String tagTextColor = "";
    private String categoryId = "";
    private String coverImg = "";
    /**
     * Empty by default like the other strings; its meaning is set by whoever writes it.
     */
    private String localz = "";

    /**
     * The int counters default to 0, so an unset value cannot be told apart from a real zero.
     */
    private int episode;
    /**
     * An int here, while CollectionBean stores its itemNum as a String.
     */
    private int itemNum;
    private int itemLength;
    /**
     * Plain int with no range check; whatever the setter receives, including a negative value, is
     * kept as is.
     */
    private int watchTime;
    /**
     * Boxed Boolean starting at false; setbSel(null) makes getbSel return null, which would throw
     * if a caller unboxes it.
     */
    private Boolean bSel = false;
    /**
     * The only string left null by default, so getCoverImage can return null.
     */
    private String coverImage;

    public HistoryBean() {
    }

    public String getHistoryImg() {
        return historyImg;
    }

    public void setHistoryImg(String historyImg) {
        this.historyImg = historyImg;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public String getAssetKeywords() {
        return assetKeywords;
    }

    public void setAssetKeywords(String assetKeywords) {
        this.assetKeywords = assetKeywords;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    public String getAssetFrom() {
        return assetFrom;
    }

    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    public String getTagBackgroundColor() {
        return tagBackgroundColor;
    }

    public void setTagBackgroundColor(String tagBackgroundColor) {
        this.tagBackgroundColor = tagBackgroundColor;
    }

    public int getItemLength() {
        return itemLength;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLayoutUrl() {
        return layoutUrl;
    }

    public void setLayoutUrl(String layoutUrl) {
        this.layoutUrl = layoutUrl;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(String tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns coverImg if it is non-empty, otherwise coverImage, otherwise the literal "www". For
     * example, coverImg null with coverImage "b.jpg" gives "b.jpg", and both empty gives "www".
     * TextUtils.isEmpty treats null and "" the same, so this never returns null.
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

    public Boolean getbSel() {
        return bSel;
    }

    public void setbSel(Boolean bSel) {
        this.bSel = bSel;
    }

    public String getLocalz() {
        return localz;
    }

    public void setLocalz(String localz) {
        this.localz = localz;
    }
}
