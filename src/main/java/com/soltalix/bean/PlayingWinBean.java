/*
 * Holds one live channel entry (name, number, logo, ids, fee, service codes, a window image and a
 * JSON URL). It also holds the programme now on air as a PlayingBean and the channel's playback
 * URLs as LivePlayurlsBean items. It only stores values, and unlike PlayingBean it is not
 * Parcelable, so it cannot go into a Parcel as it stands.
 */
package com.soltalix.bean;

import java.util.List;

public class PlayingWinBean {
    private String fee;

    private String serviceCodes;

    /**
     * The only primitive field: it reads 0 until set, while every other field reads null.
     */
    private int encryptType;
    private String jsonUrl;
    private String winImage;
    private String channelName;
    private String channelNum;
    /**
     * Stored by reference. getPlaying returns the same instance that was set, so changes made
     * through it show up here.
     */
    private PlayingBean playing;
    private String channelLogo;
    private String channelId;
    private String providerCode;
  
    /**
     * Null until setLivePlayurls is called. The setter keeps the given list itself rather than a
     * copy.
     */
    private List<LivePlayurlsBean> livePlayurls;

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

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getWinImage() {
        return winImage;
    }

    public void setWinImage(String winImage) {
        this.winImage = winImage;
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

    public List<LivePlayurlsBean> getLivePlayurls() {
        return livePlayurls;
    }

    public void setLivePlayurls(List<LivePlayurlsBean> livePlayurls) {
        this.livePlayurls = livePlayurls;
    }

    public PlayingBean getPlaying() {
        return playing;
    }

    public void setPlaying(PlayingBean playing) {
        this.playing = playing;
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

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public PlayingWinBean() {
    }

  
}
