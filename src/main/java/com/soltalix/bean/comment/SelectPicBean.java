/*
 * Holds one selected picture as a Uri, an image path and a compressed file path, and can be
 * written to and rebuilt from an Android Parcel.
 */
package com.soltalix.bean.comment;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class SelectPicBean implements Parcelable {
    private Uri uri;
    private String imgPath;
    private String compressBitmapFilepath;

    public SelectPicBean() {

    }


    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: uri, imgPath, then
     * compressBitmapFilepath. Changing one order without the other mixes the values up.
     */
    protected SelectPicBean(Parcel in) {
        // Uses Uri's class loader so the parcelled Uri can be rebuilt.
        uri = in.readParcelable(Uri.class.getClassLoader());
        imgPath = in.readString();
        compressBitmapFilepath=in.readString();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getCompressBitmapFilepath() {
        return compressBitmapFilepath;
    }

    public void setCompressBitmapFilepath(String compressBitmapFilepath) {
        this.compressBitmapFilepath = compressBitmapFilepath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(imgPath);
        dest.writeString(compressBitmapFilepath);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances through the
     * protected constructor.
     */
    public static final Creator<SelectPicBean> CREATOR = new Creator<SelectPicBean>() {
        @Override
        public SelectPicBean createFromParcel(Parcel in) {
            return new SelectPicBean(in);
        }

        @Override
        public SelectPicBean[] newArray(int size) {
            return new SelectPicBean[size];
        }
    };
}
