/*
 * Holds one share action (a ShareType plus title, content, image and URL strings) and lets it pass
 * between Android components as a Parcelable. Callers fill it through the five-argument
 * constructor or the setters. writeToParcel flattens it, and CREATOR rebuilds it through the
 * Parcel constructor, which reads the fields in the order they were written.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享类
 */
public class ShareModel implements Parcelable {
    public ShareType shareType;
    public String shareTitle;
    public String shareContent;
    public String shareImage;
    public String shareUrl;

    public ShareModel(ShareType shareType, String shareTitle, String shareContent, String shareImage, String shareUrl) {
        this.shareType = shareType;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the same static CREATOR instance. Android looks that field up by name when
     * unparcelling, so this getter is only for code that prefers a method.
     */
    public static Creator<ShareModel> getCREATOR() {
        return CREATOR;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. Strings are wrapped in single quotes, and shareType
        // prints as its enum constant name.
        return "ShareBean{" +
                "shareType=" + shareType +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true because every field is an
        // enum or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so the Parcel constructor must read the share type and
        // these four strings in exactly this order. Null values are written as null and read back as null.
        dest.writeValue(this.shareType);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImage);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reads type, title, content, image and url in the same order writeToParcel wrote them.
     */
    public ShareModel(Parcel in) {
        // The cast holds only because writeToParcel put a ShareType, or null, in this slot.
        // readValue needs the class loader to resolve the enum type it finds there.
        this.shareType = (ShareType) in.readValue(ShareType.class.getClassLoader());
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareImage = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // reads arrays of ShareModel.
            return new ShareModel[size];
        }
    };
}
