/*
 * Describes content to share (title, text, image and link) plus two flags for an image-only share
 * and a local image, and passes it between Android components as a Parcelable. writeToParcel sends
 * the four Strings and then the two flags as bytes, and the Parcel constructor reads them back in
 * that same order, which differs from the order the fields are declared.
 */
package ssb.utv.livePlayer.data.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {

    /**
     * The field isOnlyImage and the method isOnlyImage() share a name, which Java allows because
     * fields and methods are looked up separately; its setter is setOnlyImage.
     */
    public boolean isOnlyImage;

    public String shareContent;

    public String shareImage;

    public String shareLink;

    public String shareTitle;

    public boolean isLocalImg;

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public boolean isLocalImg() {
        return isLocalImg;
    }

    public boolean isOnlyImage() {
        return isOnlyImage;
    }

    public void setLocalImg(boolean localImg) {
        isLocalImg = localImg;
    }

    public void setOnlyImage(boolean onlyImage) {
        isOnlyImage = onlyImage;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "shareContent='" + shareContent + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", isOnlyImage=" + isOnlyImage +
                ", isLocalImg=" + isLocalImg +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is content, image, link, title, then isOnlyImage and isLocalImg. Moving any
        // write here without the same change in the Parcel constructor would misread every later
        // value.
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImage);
        dest.writeString(this.shareLink);
        dest.writeString(this.shareTitle);
        dest.writeByte(this.isOnlyImage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocalImg ? (byte) 1 : (byte) 0);
    }

    /**
     * The empty constructor leaves the four strings null and both flags false.
     */
    public ShareInfo() {
    }

    public ShareInfo(Parcel in) {
        this.shareContent = in.readString();
        this.shareImage = in.readString();
        this.shareLink = in.readString();
        this.shareTitle = in.readString();
        // A non-zero byte becomes true, which matches the 1 that writeToParcel writes for true.
        this.isOnlyImage = in.readByte() != 0;
        this.isLocalImg = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
