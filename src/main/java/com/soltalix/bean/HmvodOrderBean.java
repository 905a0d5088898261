/*
 * Holds a list of HmvodOrderItemBean entries and carries it through an Android Parcel.
 * writeToParcel writes the whole list in one call, and the protected Parcel constructor, reached
 * through CREATOR, reads it back.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HmvodOrderBean implements Parcelable {

    private List<HmvodOrderItemBean> item;

    public List<HmvodOrderItemBean> getItem() {
        return item;
    }

    public void setItem(List<HmvodOrderItemBean> item) {
        this.item = item;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.item);
    }

    public HmvodOrderBean() {
    }

    protected HmvodOrderBean(Parcel in) {
        // readList fills a list that already exists, so an ArrayList is created first; after
        // unparcelling, item is an ArrayList whatever list type was written.
        this.item = new ArrayList<HmvodOrderItemBean>();
        in.readList(this.item, HmvodOrderItemBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HmvodOrderBean> CREATOR = new Parcelable.Creator<HmvodOrderBean>() {
        @Override
        public HmvodOrderBean createFromParcel(Parcel source) {
            return new HmvodOrderBean(source);
        }

        @Override
        public HmvodOrderBean[] newArray(int size) {
            return new HmvodOrderBean[size];
        }
    };
}
