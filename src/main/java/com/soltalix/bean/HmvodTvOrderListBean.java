/*
 * Wraps a single HmvodTvOrderBean and a list of them so both can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, single object
 * first and then the list, because a Parcel is read back by position. CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("ALL")
public class HmvodTvOrderListBean implements Parcelable {

    public static final Creator<HmvodTvOrderListBean> CREATOR = new Creator<HmvodTvOrderListBean>() {
        @Override
        public HmvodTvOrderListBean createFromParcel(Parcel source) {
            return new HmvodTvOrderListBean(source);
        }

        @Override
        public HmvodTvOrderListBean[] newArray(int size) {
            return new HmvodTvOrderListBean[size];
        }
    };
    private HmvodTvOrderBean itemObj;
    
    private List<HmvodTvOrderBean> itemArray;

    public HmvodTvOrderListBean() {
        super();
    }

    public HmvodTvOrderBean getItemObj() {
        return itemObj;
    }

    public void setItemObj(HmvodTvOrderBean itemObj) {
        this.itemObj = itemObj;
    }

    public List<HmvodTvOrderBean> getItemArray() {
        return itemArray;
    }

    public void setItemArray(List<HmvodTvOrderBean> itemArray) {
        this.itemArray = itemArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the concrete class name, which is why the reader needs a
        // class loader. A null itemObj is written as a null marker and read back as null.
        dest.writeParcelable(this.itemObj, flags);
        // writeTypedList writes a length and then each element without class names, so the
        // matching read must use HmvodTvOrderBean.CREATOR. A null list comes back as null.
        dest.writeTypedList(this.itemArray);
    }

    protected HmvodTvOrderListBean(Parcel in) {
        this.itemObj = in.readParcelable(HmvodTvOrderBean.class.getClassLoader());
        this.itemArray = in.createTypedArrayList(HmvodTvOrderBean.CREATOR);
    }
}
