/*
 * Pairs a name with an H5 url string. It is a plain bean and does not check the url.
 */
package com.soltalix.bean;

public class H5UrlsBean {

    private String name;
    private String h5Url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
