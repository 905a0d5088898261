/*
 * Carries one channel's play URL, name, number, logo, ID and current program between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, which is five strings followed by the nested PlayingBean. The framework calls
 * CREATOR to rebuild instances.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道类
 */
public class ChannelBean implements Parcelable {

    /**
     * 直播链接
     */
    private String livePlayUrl;

    /**
     * 频道名称
     */
    private String channelName;

    /**
     * 频道号
     */
    private String channelNum;

    /**
     * 频道LOGO
     */
    private String channelLogo;

    /**
     * 频道ID
     */
    private String channelId;

    /**
     * 节目信息
     */
    private PlayingBean playing;

    public String getLivePlayUrl() {
        return livePlayUrl;
    }

    public void setLivePlayUrl(String livePlayUrl) {
        this.livePlayUrl = livePlayUrl;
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

    public PlayingBean getPlaying() {
        return playing;
    }

    public void setPlaying(PlayingBean playing) {
        this.playing = playing;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it here and read it at the same position in ChannelBean(Parcel);
        // otherwise every later value is read into the wrong field.
        dest.writeString(this.livePlayUrl);
        dest.writeString(this.channelName);
        dest.writeString(this.channelNum);
        dest.writeString(this.channelLogo);
        dest.writeString(this.channelId);
        // A null playing is written as null and read back as null.
        dest.writeParcelable(this.playing, flags);
    }

    /**
     * Needed alongside the Parcel constructor so that callers can build an empty bean and fill it
     * through the setters.
     */
    public ChannelBean() {
    }

    protected ChannelBean(Parcel in) {
        this.livePlayUrl = in.readString();
        this.channelName = in.readString();
        this.channelNum = in.readString();
        this.channelLogo = in.readString();
        this.channelId = in.readString();
        // PlayingBean's class loader is passed so that the unmarshalled class can be found.
        this.playing = in.readParcelable(PlayingBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
