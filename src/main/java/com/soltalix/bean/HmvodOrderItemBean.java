/*
 * Carries six string fields of one order entry and moves them through an Android Parcel.
 * writeToParcel writes each field with writeString, and the protected Parcel constructor, used by
 * CREATOR, reads them back in the same order. A Parcel keeps no field names, so the two sequences
 * are the only link between a value and its field. Any field may be null, and null passes through
 * writeString and readString unchanged.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HmvodOrderItemBean implements Parcelable {

    private String isPaid;
    private String displayType;
    private String programGuid;
    private String programId;
    private String price;
    private String orderURL;

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderURL() {
        return orderURL;
    }

    public void setOrderURL(String orderURL) {
        this.orderURL = orderURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is isPaid, displayType, programGuid, programId, price, orderURL; a new field
        // must go in at the same position in the Parcel constructor.
        dest.writeString(this.isPaid);
        dest.writeString(this.displayType);
        dest.writeString(this.programGuid);
        dest.writeString(this.programId);
        dest.writeString(this.price);
        dest.writeString(this.orderURL);
    }

    public HmvodOrderItemBean() {
    }

    protected HmvodOrderItemBean(Parcel in) {
        // Reads must mirror writeToParcel line for line; swapping two of them would silently put,
        // for example, the price into programId.
        this.isPaid = in.readString();
        this.displayType = in.readString();
        this.programGuid = in.readString();
        this.programId = in.readString();
        this.price = in.readString();
        this.orderURL = in.readString();
    }

    public static final Parcelable.Creator<HmvodOrderItemBean> CREATOR = new Parcelable.Creator<HmvodOrderItemBean>() {
        @Override
        public HmvodOrderItemBean createFromParcel(Parcel source) {
            return new HmvodOrderItemBean(source);
        }

        @Override
        public HmvodOrderItemBean[] newArray(int size) {
            return new HmvodOrderItemBean[size];
        }
    };
}
