/*
 * Data bean for one asset's detail: ids, name, images, type, description, source, director and
 * actor, a JSON url, service codes, and a list of tags wrapped in the nested TagBean. Every field
 * is a plain string or list with no default, so any field that is never set stays null and readers
 * must check it before use. It is neither Parcelable nor Serializable, so it cannot go into an
 * Intent or Bundle as it is.
 */
package com.soltalix.bean;

import java.util.List;

public class DetailBean {

    /**
     * assetId and assetShellId are two separate strings, and nothing in the bean ties one to the
     * other.
     */
    private String assetId;
    private String assetShellId;
    private String assetName;
    private String assetImg;
    private String bgImg;
    private String assetType;
    private String description;
    private String assetFrom;
    private String director;
    private String actor;
    private String assetJsonUrl;
    /**
     * Holds a single string even though the name is plural, so any splitting into separate codes
     * is left to the reader.
     */
    private String serviceCodes;
    /**
     * Null until set, so a reader must check for null before iterating.
     */
    private List<TagBean> tags;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetShellId() {
        return assetShellId;
    }

    public void setAssetShellId(String assetShellId) {
        this.assetShellId = assetShellId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetImg() {
        return assetImg;
    }

    public void setAssetImg(String assetImg) {
        this.assetImg = assetImg;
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

    public String getAssetFrom() {
        return assetFrom;
    }

    public void setAssetFrom(String assetFrom) {
        this.assetFrom = assetFrom;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getAssetJsonUrl() {
        return assetJsonUrl;
    }

    public void setAssetJsonUrl(String assetJsonUrl) {
        this.assetJsonUrl = assetJsonUrl;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(String serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    /**
     * Each tag holds only its name, so reading tag text means calling getTagName on each element.
     */
    public static class TagBean {

        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
