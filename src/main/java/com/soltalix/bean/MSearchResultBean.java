/*
 * Holds one search result page (a total, a JSON URL, a label and a list of MSearchResultListBean
 * entries) and lets it travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, strings first and the list
 * last. The CREATOR builds instances through that constructor.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MSearchResultBean implements Parcelable{

    /**
     * Kept as text, not as a number, so nothing is parsed here.
     */
    private String total;
    private String jsonUrl;
    private String label;
    private List<MSearchResultListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<MSearchResultListBean> getList() {
        return list;
    }

    public void setList(List<MSearchResultListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeString(this.jsonUrl);
        dest.writeString(this.label);
        // A null list is written as a marker that createTypedArrayList reads back as null, so a
        // missing list stays null after the round trip.
        dest.writeTypedList(this.list);
    }

    public MSearchResultBean() {
    }

    protected MSearchResultBean(Parcel in) {
        this.total = in.readString();
        this.jsonUrl = in.readString();
        this.label = in.readString();
        this.list = in.createTypedArrayList(MSearchResultListBean.CREATOR);
    }

    public static final Creator<MSearchResultBean> CREATOR = new Creator<MSearchResultBean>() {
        @Override
        public MSearchResultBean createFromParcel(Parcel source) {
            return new MSearchResultBean(source);
        }

        @Override
        public MSearchResultBean[] newArray(int size) {
            return new MSearchResultBean[size];
        }
    };
}
