/*
 * Describes the programme now playing (name, id, start time and end time, all kept as strings) and
 * can be parcelled. writeToParcel and the Parcel constructor handle the four fields in one fixed
 * order, which the CREATOR relies on when it rebuilds instances.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayingBean implements Parcelable {

    private String programName;
    private String programId;
    /**
     * Times are stored exactly as given; no parsing or time-zone handling happens in this class.
     */
    private String playStartTime;
    private String playEndTime;

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public PlayingBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order name, id, start, end. The getters list end before start, but only the
     * parcel order has to match the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.programName);
        dest.writeString(this.programId);
        dest.writeString(this.playStartTime);
        dest.writeString(this.playEndTime);
    }

    protected PlayingBean(Parcel in) {
        this.programName = in.readString();
        this.programId = in.readString();
        this.playStartTime = in.readString();
        this.playEndTime = in.readString();
    }

    public static final Creator<PlayingBean> CREATOR = new Creator<PlayingBean>() {
        @Override
        public PlayingBean createFromParcel(Parcel source) {
            return new PlayingBean(source);
        }

        @Override
        public PlayingBean[] newArray(int size) {
            return new PlayingBean[size];
        }
    };
}
