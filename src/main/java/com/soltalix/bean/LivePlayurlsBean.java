/*
 * Plain holder for one live or review playback address, together with its bitrate name and code
 * and the customer and content ids it belongs to. MLiveChannelDetailBean keeps lists of these for
 * its live and review play urls.
 */
package com.soltalix.bean;

public class LivePlayurlsBean {
    private String playurl;
    private String bitrateName;
    private String bitrateCode;
    private String customerId;
    private String contentId;

    public String getBitrateCode() {
        return bitrateCode;
    }

    public void setBitrateCode(String bitrateCode) {
        this.bitrateCode = bitrateCode;
    }

    public String getBitrateName() {
        return bitrateName;
    }

    public void setBitrateName(String bitrateName) {
        this.bitrateName = bitrateName;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
