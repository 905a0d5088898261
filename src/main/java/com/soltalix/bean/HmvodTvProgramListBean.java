/*
 * Parcelable wrapper around a list of HmvodTvProgramItemBean, so a whole program list can be
 * passed as one Parcel value. The list is written as a typed list and rebuilt through
 * HmvodTvProgramItemBean.CREATOR, which in turn rebuilds each item's nested order list.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressWarnings("ALL")
public class HmvodTvProgramListBean implements Parcelable {

    public static final Creator<HmvodTvProgramListBean> CREATOR = new Creator<HmvodTvProgramListBean>() {
        @Override
        public HmvodTvProgramListBean createFromParcel(Parcel source) {
            return new HmvodTvProgramListBean(source);
        }

        @Override
        public HmvodTvProgramListBean[] newArray(int size) {
            return new HmvodTvProgramListBean[size];
        }
    };
    
    private List<HmvodTvProgramItemBean> programLocal;

    public HmvodTvProgramListBean() {
        super();
    }

    public List<HmvodTvProgramItemBean> getProgramLocal() {
        return programLocal;
    }

    public void setProgramLocal(List<HmvodTvProgramItemBean> programLocal) {
        this.programLocal = programLocal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null rather than empty, so readers
        // should null-check getProgramLocal.
        dest.writeTypedList(this.programLocal);
    }

    protected HmvodTvProgramListBean(Parcel in) {
        this.programLocal = in.createTypedArrayList(HmvodTvProgramItemBean.CREATOR);
    }
}
