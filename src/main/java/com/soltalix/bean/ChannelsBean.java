/*
 * Holds one channel together with its current and upcoming programs and the URL of its
 * program-list JSON. Unlike ChannelBean, it is not Parcelable and has no play URL. All fields
 * start null and are filled only through the setters.
 */
package com.soltalix.bean;

public class ChannelsBean {

    /**
     * 频道名
     */
    private String channelName;

    /**
     * 频道编号
     */
    private String channelNum;

    /**
     * 频道图片
     */
    private String channelLogo;

    /**
     * 频道ID
     */
    private String channelId;

    /**
     * 正在播放节目
     */
    private PlayingBean playing;

    /**
     * 即将播放节目
     */
    private ComingBean coming;

    /**
     * 节目单JSONURL
     */
    private String jsonUrl;

    /**
     * Only stored; nothing in this class loads the program list.
     */
    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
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

    /**
     * playing uses the same PlayingBean type as ChannelBean.
     */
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

    /**
     * Null until setComing is called, independently of playing.
     */
    public ComingBean getComing() {
        return coming;
    }

    public void setComing(ComingBean coming) {
        this.coming = coming;
    }
}
