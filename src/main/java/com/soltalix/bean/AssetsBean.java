/*
 * Holds one media asset's catalog fields as plain strings, each with a getter and a setter. Only
 * the implicit no-argument constructor exists, so every field starts null, and nothing here
 * validates, parses or defaults a value.
 */
package com.soltalix.bean;

public class AssetsBean {

    private String catId;
    private String assetId;
    /**
     * Only stored as text; nothing in this class fetches or checks the URL.
     */
    private String jsonUrl;
    private String assetName;
    /**
     * assetType, videoMode and layout accept any string. No allowed values are enforced here, so
     * callers that compare them must handle null and unknown text.
     */
    private String assetType;
    private String assetSummary;
    private String description;
    private String videoMode;
    /**
     * Kept as a string rather than a number or time value, so the caller has to parse it before
     * doing any arithmetic.
     */
    private String assetWatchTime;
    /**
     * bgImg and assetImg hold image references as strings; this class does not load them.
     */
    private String bgImg;
    private String assetFrom;
    private String layout;
    private String assetImg;
    /**
     * score is also text, so a caller that needs a number must parse it and cope with null or
     * non-numeric values.
     */
    private String score;
    private String updateTo;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUpdateTo() {
        return updateTo;
    }

    public void setUpdateTo(String updateTo) {
        this.updateTo = updateTo;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getAssetImg() {
        return assetImg;
    }

    public void setAssetImg(String assetImg) {
        this.assetImg = assetImg;
    }

    public String getAssetFrom() {
        return assetFrom;
    }

    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAssetSummary() {
        return assetSummary;
    }

    public void setAssetSummary(String assetSummary) {
        this.assetSummary = assetSummary;
    }

    public String getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(String videoMode) {
        this.videoMode = videoMode;
    }

    public String getAssetWatchTime() {
        return assetWatchTime;
    }

    public void setAssetWatchTime(String assetWatchTime) {
        this.assetWatchTime = assetWatchTime;
    }

}
