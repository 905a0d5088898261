/*
 * Pairs a jsonUrl with a total string; total is text, so a count needs a parse that allows for
 * null.
 */
package com.soltalix.bean;

public class RecommendBean {

    private String jsonUrl;
    private String total;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
