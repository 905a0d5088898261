/*
 * Plain holder of one live channel's details: name, number, logo and id, plus a single review url
 * and LivePlayurlsBean lists for live and review play. It also holds a program-list JSON url,
 * provider code, shift time, fee, service codes, an encryption type, an audio stream address, H5
 * url entries and multi-router text. It has no logic, and lists are stored and handed out by
 * reference, so changes made through a getter's result affect this object.
 */
package com.soltalix.bean;

import java.util.List;

public class MLiveChannelDetailBean {
    private String channelName;
    private String channelNum;
    private String channelLogo;
    private String channelId;
    private String reviewPlayurl;//回看地址
    private List<LivePlayurlsBean> livePlayurls;
    /**
     * Review addresses exist both as the single reviewPlayurl string and as this list. The two are
     * set independently and nothing here keeps them in step.
     */
    private List<LivePlayurlsBean> reviewPlayurls;
    private String jsonUrl4Program;
    private String providerCode;
    /**
     * shiftTime is stored as text, so callers must parse it before using it as a number.
     */
    private String shiftTime;
    private String fee;
    private String serviceCodes;
    /**
     * encryptType is an int that defaults to 0 when unset; its codes are not interpreted in this
     * class.
     */
    private int encryptType;
    //高音质直播流
    private String audioStreamAddress;
    private List<H5UrlsBean> h5Urls;
    /**
     * multiRouters is kept as one string rather than a list, so any splitting is left to the
     * caller.
     */
    private String multiRouters;

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getServiceCodes() {
        return serviceCodes;
    }

    public void setServiceCodes(String serviceCodes) {
        this.serviceCodes = serviceCodes;
    }

    public String getJsonUrl4Program() {
        return jsonUrl4Program;
    }

    public void setJsonUrl4Program(String jsonUrl4Program) {
        this.jsonUrl4Program = jsonUrl4Program;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getReviewPlayurl() {
        return reviewPlayurl;
    }

    public void setReviewPlayurl(String reviewPlayurl) {
        this.reviewPlayurl = reviewPlayurl;
    }

    public List<LivePlayurlsBean> getLivePlayurls() {
        return livePlayurls;
    }

    public void setLivePlayurls(List<LivePlayurlsBean> livePlayurls) {
        this.livePlayurls = livePlayurls;
    }

    public List<LivePlayurlsBean> getReviewPlayurls() {
        return reviewPlayurls;
    }

    public void setReviewPlayurls(List<LivePlayurlsBean> reviewPlayurls) {
        this.reviewPlayurls = reviewPlayurls;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public String getAudioStreamAddress() {
        return audioStreamAddress;
    }

    public void setAudioStreamAddress(String audioStreamAddress) {
        this.audioStreamAddress = audioStreamAddress;
    }

    public List<H5UrlsBean> getH5Urls() {
        return h5Urls;
    }

    public void setH5Urls(List<H5UrlsBean> h5Urls) {
        this.h5Urls = h5Urls;
    }

    public String getMultiRouters() {
        return multiRouters;
    }

    public void setMultiRouters(String multiRouters) {
        this.multiRouters = multiRouters;
    }
}
