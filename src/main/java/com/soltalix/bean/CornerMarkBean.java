/*
 * Parcelable bean for a corner label: its text plus background and text colours, all as strings.
 * The Parcel constructor reads the three strings in the order writeToParcel writes them (text,
 * bgColor, textColor). That order must match, or values land in the wrong fields. Null strings
 * survive the round trip, because readString and writeString both handle null.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CornerMarkBean implements Parcelable {

    private String text;
    private String bgColor;
    private String textColor;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public CornerMarkBean() {
    }

    protected CornerMarkBean(Parcel in) {
        this.text = in.readString();
        this.bgColor = in.readString();
        this.textColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.bgColor);
        dest.writeString(this.textColor);
    }

    /**
     * Android looks this up by name when a CornerMarkBean is read from a Parcel or Bundle.
     */
    public static final Creator<CornerMarkBean> CREATOR = new Creator<CornerMarkBean>() {
        @Override
        public CornerMarkBean createFromParcel(Parcel source) {
            return new CornerMarkBean(source);
        }

        @Override
        public CornerMarkBean[] newArray(int size) {
            return new CornerMarkBean[size];
        }
    };
}
