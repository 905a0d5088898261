/*
 * Holds one program entry and lets it be passed across Android components via Parcel. The entry
 * carries identifiers, image links, season and episode labels, VOD type codes, start and end
 * positions, display texts and a nested order list. Every value except the order list is kept as a
 * string. Values are set through plain setters and read through getters, with no checking or
 * conversion of any field.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HmvodTvProgramItemBean implements Parcelable {

    public static final Creator<HmvodTvProgramItemBean> CREATOR = new Creator<HmvodTvProgramItemBean>() {
        @Override
        public HmvodTvProgramItemBean createFromParcel(Parcel source) {
            return new HmvodTvProgramItemBean(source);
        }

        @Override
        public HmvodTvProgramItemBean[] newArray(int size) {
            return new HmvodTvProgramItemBean[size];
        }
    };
    private String programId;
    private String programGuid;
    private String imageURL;
    private String keyartImageURL;
    private String season;
    private String episode;
    private String seasonVodType;
    private String vodType;
    /**
     * The start and end positions are kept as text, so callers must parse them before doing any
     * arithmetic with them.
     */
    private String startPosition;
    private String endPosition;
    /**
     * The nested HmvodTvOrderListBean is itself parcelable, so a program carries its order data
     * along when it is parcelled.
     */
    private HmvodTvOrderListBean orderListLocal;
    private String title;
    private String description;
    private String displayType;

    public HmvodTvProgramItemBean() {
        super();
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramGuid() {
        return programGuid;
    }

    public void setProgramGuid(String programGuid) {
        this.programGuid = programGuid;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getKeyartImageURL() {
        return keyartImageURL;
    }

    public void setKeyartImageURL(String keyartImageURL) {
        this.keyartImageURL = keyartImageURL;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getSeasonVodType() {
        return seasonVodType;
    }

    public void setSeasonVodType(String seasonVodType) {
        this.seasonVodType = seasonVodType;
    }

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public HmvodTvOrderListBean getOrderListLocal() {
        return orderListLocal;
    }

    public void setOrderListLocal(HmvodTvOrderListBean orderListLocal) {
        this.orderListLocal = orderListLocal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen values are written in a fixed order, and the Parcel constructor reads them back
        // in exactly this order. Adding, removing or reordering a field means changing both
        // methods together. Otherwise every later field shifts, for example title would be read
        // from the slot where orderListLocal was written.
        dest.writeString(this.programId);
        dest.writeString(this.programGuid);
        dest.writeString(this.imageURL);
        dest.writeString(this.keyartImageURL);
        dest.writeString(this.season);
        dest.writeString(this.episode);
        dest.writeString(this.seasonVodType);
        dest.writeString(this.vodType);
        dest.writeString(this.startPosition);
        dest.writeString(this.endPosition);
        // The nested bean is written with its class name in the middle of the string sequence. Its
        // slot between endPosition and title must match the read in the constructor.
        dest.writeParcelable(this.orderListLocal, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.displayType);
    }

    /**
     * This constructor is reached through CREATOR. A field that was null on the writing side is
     * null again here, because writeString and readString preserve null.
     */
    protected HmvodTvProgramItemBean(Parcel in) {
        this.programId = in.readString();
        this.programGuid = in.readString();
        this.imageURL = in.readString();
        this.keyartImageURL = in.readString();
        this.season = in.readString();
        this.episode = in.readString();
        this.seasonVodType = in.readString();
        this.vodType = in.readString();
        this.startPosition = in.readString();
        this.endPosition = in.readString();
        // The class loader of HmvodTvOrderListBean lets the class name recorded by writeParcelable
        // be resolved back to that type.
        this.orderListLocal = in.readParcelable(HmvodTvOrderListBean.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.displayType = in.readString();
    }
}
