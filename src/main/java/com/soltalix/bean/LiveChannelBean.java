/*
 * LitePal-persisted record for a live channel: its id, a JSON url, its name, a locally configured
 * layout flag and a background image. Only accessors are defined here; reading and saving go
 * through the LitePalSupport base class.
 */
package com.soltalix.bean;

import org.litepal.crud.LitePalSupport;

//直播频道对应信息，播放url等
public class LiveChannelBean extends LitePalSupport{
    private String liveChannelId;//频道ID
    private String jsonUrl;
    private String channelName;
    private String layout;//本地配置标识节目单排列是竖排还是横排
    private String contentImage;//频道背景图


    public String getLiveChannelId() {
        return liveChannelId;
    }

    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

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

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }
}
