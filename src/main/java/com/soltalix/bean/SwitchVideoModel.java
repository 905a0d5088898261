/*
 * The only constructor requires a name and a url, so every instance starts with both set. cookies
 * stays null until setCookies is called, and it can carry cookie text to send along with the url.
 */
package com.soltalix.bean;

/**
 * One playable source (its name and address) of a video.
 */
public class SwitchVideoModel {

    private String name;
    private String url;
    /**
     * Optional cookie string for this source; null when no cookies were given.
     */
    private String cookies;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}
