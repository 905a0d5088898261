/*
 * Parcelable wrapper around a single tagName string, so tags can move between Android components.
 * writeToParcel writes the one string and the Parcel constructor reads it back through CREATOR.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Tag() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null name comes back as null.
     */
    protected Tag(Parcel in) {
        this.tagName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
    }

    /**
     * Android finds this static CREATOR by name to rebuild Tag objects and arrays of them.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
