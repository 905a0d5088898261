/*
 * Carries a channel group's name and ID between Android components as a Parcelable, writing and
 * reading the two strings in one fixed order.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道分组类
 */
public class ChannelGroupBean implements Parcelable {

    /**
     * 分组名称
     */
    private String groupName;

    /**
     * 分组ID
     */
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // groupName is written before groupId, which matches the read order in
        // ChannelGroupBean(Parcel); changing the order on only one side would swap the two values.
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
    }

    public ChannelGroupBean() {
    }

    protected ChannelGroupBean(Parcel in) {
        this.groupName = in.readString();
        this.groupId = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; it rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Creator<ChannelGroupBean> CREATOR = new Creator<ChannelGroupBean>() {
        @Override
        public ChannelGroupBean createFromParcel(Parcel source) {
            return new ChannelGroupBean(source);
        }

        @Override
        public ChannelGroupBean[] newArray(int size) {
            return new ChannelGroupBean[size];
        }
    };
}
