/*
 * Bundles three references, an item, a recommend and a detail bean, each null until its setter
 * replaces it; no logic ties them together.
 */
package com.soltalix.bean;

public class VideoBean {

    private ItemBean item;

    private RecommendBean recommend;

    private DetailBean detail;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

}
