/*
 * Holds one post as seven strings: post id, description and thumbnail, the poster's user id and
 * nickname, a downstream address and a cookies string. The snake_case names differ from the
 * camelCase used in the other beans, and the getters and setters keep those names as they are, so
 * callers refer to them as written.
 */
package com.soltalix.bean;

public class TvbDetailBean {

    private String post_id;
    private String post_description;
    private String post_thumbnail_image;
    private String user_id;
    private String user_nickname;
    /**
     * Address stored as received; this class does not check or open it.
     */
    private String downstream;
    /**
     * Cookie text kept next to downstream, so that both can be used together when opening that
     * address.
     */
    private String cookies;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_description() {
        return post_description;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public String getPost_thumbnail_image() {
        return post_thumbnail_image;
    }

    public void setPost_thumbnail_image(String post_thumbnail_image) {
        this.post_thumbnail_image = post_thumbnail_image;
    }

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

    public String getDownstream() {
        return downstream;
    }

    public void setDownstream(String downstream) {
        this.downstream = downstream;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}
