/*
 * Stores a user's id, nickname and thumbnail image, the latest post time and a post thumbnail as
 * text, plus a list of item beans. Setters replace values and getters hand back exactly what was
 * stored.
 */
package com.soltalix.bean;

import java.util.List;

public class TvbBean {
    private String user_id;
    private String user_nickname;
    private String user_thumbnail_image;
    /**
     * The timestamp is a plain String with no format enforced, so ordering or comparing posts
     * needs parsing first.
     */
    private String lastest_post_datetime;
    private String post_thumbnail_image;
    private List<TvbItemBean> itemBeans;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_thumbnail_image() {
        return user_thumbnail_image;
    }

    public void setUser_thumbnail_image(String user_thumbnail_image) {
        this.user_thumbnail_image = user_thumbnail_image;
    }

    public String getLastest_post_datetime() {
        return lastest_post_datetime;
    }

    public void setLastest_post_datetime(String lastest_post_datetime) {
        this.lastest_post_datetime = lastest_post_datetime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean. It
     * is null until setItemBeans runs.
     */
    public List<TvbItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<TvbItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public String getPost_thumbnail_image() {
        return post_thumbnail_image;
    }

    public void setPost_thumbnail_image(String post_thumbnail_image) {
        this.post_thumbnail_image = post_thumbnail_image;
    }


}
