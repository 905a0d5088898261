/*
 * LitePal-persisted description of one entry inside an ItemBean's list. It carries a summary,
 * date, id, name, fee, focus, episode, state, sort order, image and recommendation id.
 * ItemBean.getmProgress(int) reads itemId from these entries to find the saved play position, so
 * itemId links an entry to its AssetPlayProgressBean rows.
 */
package com.soltalix.bean;

import org.litepal.crud.LitePalSupport;

//电视剧，综艺，动漫，电影集描述
public class ItemListBean extends LitePalSupport{
    private String summary="";
    private String date="";
    /**
     * This value is the key ItemBean.getmProgress(int) uses to query AssetPlayProgressBean.
     * Changing its format loses the link to progress that is already saved.
     */
    private String itemId="";
    private String itemName="";
    private String jsonUrl="";
    private String fee="";
    private String focus="";
    private String episode="";
    private String state="";
    private String mAsset="";
    /**
     * sort defaults to 0, while itemImg and itemRecommendId stay null until set.
     */
    private int sort;
    private String itemImg;
    private String itemRecommendId;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getmAsset() {
        return mAsset;
    }

    public void setmAsset(String mAsset) {
        this.mAsset = mAsset;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemRecommendId() {
        return itemRecommendId;
    }

    public void setItemRecommendId(String itemRecommendId) {
        this.itemRecommendId = itemRecommendId;
    }
}
