/*
 * Parcelable wrapper around a list of MSearchResultBean search results, so a whole result set can
 * be passed between Android components as one value. The list is written with writeTypedList and
 * rebuilt through MSearchResultBean.CREATOR. A null list stays null after the round trip.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("ALL")
public class MSearchBean implements Parcelable {

    public static final Creator<MSearchBean> CREATOR = new Creator<MSearchBean>() {
        @Override
        public MSearchBean createFromParcel(Parcel source) {
            return new MSearchBean(source);
        }

        @Override
        public MSearchBean[] newArray(int size) {
            return new MSearchBean[size];
        }
    };
    private List<MSearchResultBean> result;

    public MSearchBean() {
        super();
    }

    public List<MSearchResultBean> getResult() {
        return result;
    }

    public void setResult(List<MSearchResultBean> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.result);
    }

    /**
     * Must read exactly what writeToParcel wrote. Any new field has to be added at the same
     * position in both methods.
     */
    protected MSearchBean(Parcel in) {
        this.result = in.createTypedArrayList(MSearchResultBean.CREATOR);
    }
}
