/*
 * Carries one search result row as eight nullable strings: name, image, actor, director, year,
 * layout, asset type and a JSON address. It implements Parcelable so Android can pass it between
 * components. writeToParcel writes the eight fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order. Both sides must change together
 * when a field is added, removed or moved.
 */
package com.soltalix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MSearchResultListBean implements Parcelable {

    private String name;
    private String image;
    private String actor;
    private String director;
    private String year;
    private String layout;
    private String assetType;
    /**
     * Address of the JSON that the result points to; this class only stores it and never fetches
     * it.
     */
    private String jsonUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    /**
     * Leaves all eight fields null; the setters fill them one by one.
     */
    public MSearchResultListBean() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them: name, image, actor, director,
     * year, layout, assetType, jsonUrl. Reading out of order would silently put values into the
     * wrong fields, because every field is a String.
     */
    protected MSearchResultListBean(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.actor = in.readString();
        this.director = in.readString();
        this.year = in.readString();
        this.layout = in.readString();
        this.assetType = in.readString();
        this.jsonUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here since only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields survive the round trip as null.
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.actor);
        dest.writeString(this.director);
        dest.writeString(this.year);
        dest.writeString(this.layout);
        dest.writeString(this.assetType);
        dest.writeString(this.jsonUrl);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so it must
     * keep this name and signature.
     */
    public static final Creator<MSearchResultListBean> CREATOR = new Creator<MSearchResultListBean>() {
        @Override
        public MSearchResultListBean createFromParcel(Parcel source) {
            return new MSearchResultListBean(source);
        }

        @Override
        public MSearchResultListBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; Android fills it when it unparcels
            // arrays of this type.
            return new MSearchResultListBean[size];
        }
    };
}
