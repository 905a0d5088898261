/*
 * Holds four strings for one order entry and passes them through an Android Parcel.
 * HmvodTvDetailHandler fills them from the children of an item element and then decides by
 * displayType whether to add the entry to the order list. writeToParcel and the protected Parcel
 * constructor must keep the same field order.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HmvodTvOrderBean implements Parcelable {

    private String displayType;
    private String programGuid;
    private String programId;
    private String orderURL;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getProgramGuid() {
        return programGuid;
    }

    public void setProgramGuid(String programGuid) {
        this.programGuid = programGuid;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getOrderURL() {
        return orderURL;
    }

    public void setOrderURL(String orderURL) {
        this.orderURL = orderURL;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence displayType, programGuid, programId, orderURL must match the reads in the
        // Parcel constructor; otherwise values land in the wrong fields.
        dest.writeString(this.displayType);
        dest.writeString(this.programGuid);
        dest.writeString(this.programId);
        dest.writeString(this.orderURL);
    }

    public HmvodTvOrderBean() {
    }

    protected HmvodTvOrderBean(Parcel in) {
        // Reads in the same order as writeToParcel; each readString takes the next slot and
        // returns null where null was written.
        this.displayType = in.readString();
        this.programGuid = in.readString();
        this.programId = in.readString();
        this.orderURL = in.readString();
    }

    public static final Parcelable.Creator<HmvodTvOrderBean> CREATOR = new Parcelable.Creator<HmvodTvOrderBean>() {
        @Override
        public HmvodTvOrderBean createFromParcel(Parcel source) {
            return new HmvodTvOrderBean(source);
        }

        @Override
        public HmvodTvOrderBean[] newArray(int size) {
            return new HmvodTvOrderBean[size];
        }
    };
}
