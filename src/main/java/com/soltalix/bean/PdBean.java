/*
 * Models a list item with a title, an icon URL and a link id, plus a sort key and a display flag,
 * both kept as strings. Equality follows linkObjId only. Natural ordering follows the numeric
 * value of sort, so sorting a list puts lower sort values first.
 */
package com.soltalix.bean;

import android.text.TextUtils;

public class PdBean implements Comparable<PdBean> {
    private String title;
    private String linkObjId;
    private String iconUrl;
    /**
     * Unless set otherwise, every new item starts with sort "1" and display "true".
     */
    private String sort = "1";//排序
    private String display = "true";//是否需要展示（false不展示）

    public PdBean() {
    }

    public PdBean(String title) {
        this.title = title;
    }

    public PdBean(String title, String iconUrl, String linkObjId) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.linkObjId = linkObjId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkObjId() {
        return linkObjId;
    }

    public void setLinkObjId(String linkObjId) {
        this.linkObjId = linkObjId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object obj) {
        //改写equals
        //1：判断是否就是同一个对象
        if (obj == this) {
            return true;
        }
        //2：判断是否为null
        //3：类型判断
        if (!(obj instanceof PdBean)) {
            return false;
        }
        //4：进行属性比较
        PdBean pdBean = (PdBean) obj;
        return TextUtils.equals(pdBean.getLinkObjId(), this.getLinkObjId());
    }

    @Override
    public int hashCode() {
        String id = this.getLinkObjId();
        return id == null ? 0 : id.hashCode();
    }


    @Override
    public int compareTo(PdBean pdBean) {
        // Returns 0 when the other item is null or either sort is empty, which leaves such pairs
        // unordered. Otherwise both values must parse as decimal integers, or Integer.parseInt
        // throws NumberFormatException. Example: sort "3" against "10" gives -7, so "3" sorts
        // first, unlike in a plain string comparison.
        if (pdBean != null && !TextUtils.isEmpty(this.getSort()) && !TextUtils.isEmpty(pdBean.getSort())) {
            return Integer.parseInt(this.getSort()) - Integer.parseInt(pdBean.getSort());
        }
        return 0;
    }
}
