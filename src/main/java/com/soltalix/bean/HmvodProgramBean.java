/*
 * Holds six nullable string fields and passes them through an Android Parcel. Fields are written
 * one after another with writeString and read back in the same order by the protected Parcel
 * constructor that CREATOR calls. Only their position in the Parcel ties a value to its field, so
 * the write and read sequences must change together.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HmvodProgramBean implements Parcelable {

    private String vodType;
    private String imageURL;
    private String detailURL;
    private String programGuid;
    private String programClassify;
    private String title;

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    public String getProgramGuid() {
        return programGuid;
    }

    public void setProgramGuid(String programGuid) {
        this.programGuid = programGuid;
    }

    public String getProgramClassify() {
        return programClassify;
    }

    public void setProgramClassify(String programClassify) {
        this.programClassify = programClassify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is vodType, imageURL, detailURL, programGuid, programClassify, title; the Parcel
        // constructor reads the same sequence.
        dest.writeString(this.vodType);
        dest.writeString(this.imageURL);
        dest.writeString(this.detailURL);
        dest.writeString(this.programGuid);
        dest.writeString(this.programClassify);
        dest.writeString(this.title);

    }

    public HmvodProgramBean() {
    }

    protected HmvodProgramBean(Parcel in) {
        // Each readString takes the next string slot, so this list must match writeToParcel line
        // for line. A field inserted in one method but not the other would shift every later value
        // by one slot.
        this.vodType = in.readString();
        this.imageURL = in.readString();
        this.detailURL = in.readString();
        this.programGuid = in.readString();
        this.programClassify = in.readString();
        this.title = in.readString();

    }

    public static final Parcelable.Creator<HmvodProgramBean> CREATOR = new Parcelable.Creator<HmvodProgramBean>() {
        @Override
        public HmvodProgramBean createFromParcel(Parcel source) {
            // Reached by Android through CREATOR; newArray below only allocates an empty array of
            // the requested size.
            return new HmvodProgramBean(source);
        }

        @Override
        public HmvodProgramBean[] newArray(int size) {
            return new HmvodProgramBean[size];
        }
    };
}
