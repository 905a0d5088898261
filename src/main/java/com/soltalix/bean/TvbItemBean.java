/*
 * Holds one post's id, text content and thumbnail image as plain strings, each null until its
 * setter runs; the accessors keep the snake_case field names, so getter and setter names carry
 * underscores.
 */
package com.soltalix.bean;

public class TvbItemBean {

    private String post_id;
    private String post_content;
    private String post_thumbnail_image;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_thumbnail_image() {
        return post_thumbnail_image;
    }

    public void setPost_thumbnail_image(String post_thumbnail_image) {
        this.post_thumbnail_image = post_thumbnail_image;
    }
}
